/*
 * Wraps a Post as a feed element positioned by its timestamp, or 0 when the timestamp is null.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.core.networking.responses.Post

/**
 * content is a var that takes part in data-class equality, so reassigning it changes equals and
 * hashCode.
 */
data class FeedPostWrapper(var content: Post, val timeStamp: Long?) : FeedElement {
    override val type = FeedElement.Type.Post
    override val feedPosition: Long
        get() = timeStamp ?: 0
}
