/*
 * Mark-details feed row pairing a MarkDetails with optional categories, an optional messenger
 * entry point and an optional transition name.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.networking.models.MarkDetails
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class MarkDetailsDoubleMarkItem(
    val markDetails: MarkDetails,
    val categories: List<Category>?,
    val messengerEntryPoint: MessengerEntryPoint?,
    val transitionName: String?
) : FeedItem() {

    /**
     * The hash covers all four fields, so rows with the same MarkDetails but different categories
     * or transitionName can get different ids.
     */
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.MARK_DETAILS_DOUBLE_MARK
}
