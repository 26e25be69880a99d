/*
 * Comment author, as listed in PostCommentsResponse participants and currentUser; only id is
 * required.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class CommentUser(
    val id: Long,
    val fio: String? = null,
    val avatarUrl: String? = null,
    val initials: String? = null,
    val roles: List<String>? = null
) : Serializable
