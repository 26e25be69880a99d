/*
 * Feed row shown while the day book is loading.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookLoadProgressItem(val i: Int? = null) : FeedItem() {
    /**
     * The data-class hashCode of one Int is that Int, so i = 5 gives id 5, and null gives 0.
     */
    override fun getItemId(): Long = hashCode().toLong()
    override fun getViewType() = ViewType.WEEKLY_DAY_BOOK_LOAD_PROGRESS
}
