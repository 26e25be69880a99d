/*
 * Serializable school record whose fields are all optional and default to null, including a
 * latitude, longitude and radius.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class School(
  val id: Long? = null,
  val name: String? = null,
  val type: String? = null,
  val address: String? = null,
  val avatarUrl: String? = null,
  val latitude: Double? = null,
  val longitude: Double? = null,
  val radius: Long? = null
) : Serializable
