/*
 * A pair of a nullable id and a nullable name, both null by default, made Serializable.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

data class Group(
        val id: Long? = null,
        val name: String? = null
) : Serializable
