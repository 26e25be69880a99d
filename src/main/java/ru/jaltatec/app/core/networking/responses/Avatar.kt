/*
 * Serializable avatar pairing an optional user id with an optional url.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

data class Avatar(
    val userId: Long?,
    val url: String?
) : Serializable {
    companion object {
        const val SERIALIZABLE_NAME = "Avatar"
    }
}
