/*
 * Feed row that offers to load another week.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookLoadMoreWeekItem(val date: Long? = null) : FeedItem() {
    /**
     * The data-class hashCode depends only on date, so rows with equal dates share an id, and a
     * null date gives 0.
     */
    override fun getItemId(): Long = hashCode().toLong()
    override fun getViewType() = ViewType.WEEKLY_DAY_BOOK_LOAD_MORE_WEEK
}
