package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * itemId is a constant 0 for every instance, whatever ratingList holds.
 */
data class RatingsWrapperItem(val ratingList: List<FeedItem>?) : FeedItem() {
    override val viewType: ViewType
        get() = ViewType.FEED_RATINGS_WRAPPER
    override val itemId: Long
        get() = 0L
    override val serializableName: String
        get() = "RatingsWrapperItem"
}
