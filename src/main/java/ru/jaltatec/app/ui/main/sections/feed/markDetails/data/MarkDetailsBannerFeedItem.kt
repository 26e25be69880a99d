package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Mark-details row wrapping a list of banner feed items, shown as a single row.
 */
data class MarkDetailsBannerFeedItem(val banners: List<FeedItem>) : FeedItem() {

    /**
     * The id is the hash of the list, built from each banner's own hashCode.
     */
    override fun getItemId(): Long {
        return hashCode().toLong()
    }

    override fun getViewType(): ViewType {
        return ViewType.MARK_DETAILS_BANNER_FEED
    }
}
