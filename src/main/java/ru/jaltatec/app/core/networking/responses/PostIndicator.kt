package ru.jaltatec.app.core.networking.responses

/**
 * Marks one post as read.
 */
data class PostIndicator(
    val id: Long?,
    val eventKey: String?,
    val type: String?
) {
    constructor(post: Post) : this(post.id, post.eventKeyForRead, post.type)
}
