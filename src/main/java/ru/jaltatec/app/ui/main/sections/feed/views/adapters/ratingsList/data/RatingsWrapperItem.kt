/*
 * A feed entry that wraps an optional list of feed items shown as one ratings row, with a fixed
 * view type, id 0 and serializable name.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class RatingsWrapperItem(val ratingList: List<FeedItem>?) : FeedItem() {
    override fun getViewType(): ViewType = ViewType.FEED_RATINGS_WRAPPER
    override fun getItemId(): Long = 0L
    override val serializableName: String
        get() = "RatingsWrapperItem"
}
