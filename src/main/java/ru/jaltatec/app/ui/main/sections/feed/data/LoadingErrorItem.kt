/*
 * Feed row for a loading error, set apart by the number i.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LoadingErrorItem(val i: Int) : FeedItem() {

    /**
     * Worked out once at construction from i alone, so equal i gives equal ids.
     */
    private val itemId = hashCode().toLong()
    private val viewType = ViewType.FEED_LOADING_ERROR

    override fun getItemId() = itemId

    override fun getViewType() = viewType
}
