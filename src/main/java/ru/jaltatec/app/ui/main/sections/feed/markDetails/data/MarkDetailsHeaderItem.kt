/*
 * Wraps a mark details response and a push-widget animation flag as the header row of the feed.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class MarkDetailsHeaderItem(
    val response: MarkDetailsResponse,
    val animatePushWidget: Boolean
) : FeedItem() {
    /**
     * The id comes from the data-class hash, so toggling the animation flag alone gives a
     * different id.
     */
    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): FeedItem.ViewType = FeedItem.ViewType.MARK_DETAILS_HEADER
}
