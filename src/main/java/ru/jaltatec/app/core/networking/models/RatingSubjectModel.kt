/*
 * Serializable id and name pair whose fields are mutable and default to null.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class RatingSubjectModel(
  var id: Long? = null,
  var name: String? = null
) : Serializable
