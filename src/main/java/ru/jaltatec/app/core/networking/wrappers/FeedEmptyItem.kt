/*
 * Empty placeholder entry that is both a feed element and a list item, positioned by its
 * timestamp, or 0 when that is null.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedEmptyItem(val timeStamp: Long?): FeedItem(), FeedElement {
    override val type: FeedElement.Type = FeedElement.Type.EmptyItem
    /**
     * The data-class hash covers only timeStamp, so equal timestamps give equal ids and a null
     * timestamp gives id 0.
     */
    override fun getItemId(): Long = hashCode().toLong()
    override fun getViewType(): ViewType = ViewType.EMPTY_ITEM
    override val feedPosition: Long
        get() = timeStamp ?: 0

}
