/*
 * Mark-details banner row tied to one ContextPerson; its item id comes from the data hash over
 * that person.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Also marked as IMarkDetailsBannerItem, like the other banner rows.
 */
data class MarkDetailsBannerItem3(val person: ContextPerson) : FeedItem(), IMarkDetailsBannerItem {

    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.MARK_DETAILS_BANNER_3
}
