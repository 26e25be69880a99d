/*
 * Packages one mark's details with optional categories, a messenger entry point and a transition
 * name as the single-mark row of the feed.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.networking.models.MarkDetails
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class MarkDetailsSingleMarkItem(
    val markDetails: MarkDetails,
    val categories: List<Category>?,
    val messengerEntryPoint: MessengerEntryPoint?,
    val transitionName: String?
) : FeedItem() {
    /**
     * The id is derived from the data-class hash, so a changed transition name alone changes the
     * id.
     */
    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): FeedItem.ViewType = FeedItem.ViewType.MARK_DETAILS_SINGLE_MARK
}
