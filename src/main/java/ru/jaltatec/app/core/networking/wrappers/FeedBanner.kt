/*
 * Wraps a Banner as both a feed element and a feed list item. Equality and item id depend on the
 * banner content alone, so the timestamp is ignored when comparing.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.models.Banner
import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class FeedBanner(val content: Banner, val timeStamp: Long?) : FeedItem(), FeedElement {
    override val type: FeedElement.Type = FeedElement.Type.Banner
    /**
     * The id is derived from the content's hash, so banners with equal content share one item id.
     */
    override fun getItemId(): Long = hashCode().toLong()
    override fun getViewType(): ViewType = ViewType.FEED_BANNER
    override val feedPosition: Long
        get() = timeStamp ?: 0

    override fun equals(other: Any?): Boolean {
        // Banners with equal content are equal.
        return (other is FeedBanner && other.content == content)
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }

}
