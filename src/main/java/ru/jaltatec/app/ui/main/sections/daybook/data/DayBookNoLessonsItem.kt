/*
 * Feed row for a day with no lessons.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookNoLessonsItem(val emptyLessonsState: EmptyLessonsState) : FeedItem() {
    override fun getItemId(): Long = hashCode().toLong()
    override fun getViewType() = ViewType.WEEKLY_DAY_BOOK_NO_LESSONS

    /**
     * hashCode depends only on emptyLessonsState, so the id from getItemId and equality both
     * follow that state alone.
     */
    override fun hashCode(): Int {
        return emptyLessonsState.hashCode()
    }

    /**
     * The itemId and view type checks cannot fail once the states are equal, so equal items always
     * have equal hash codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DayBookNoLessonsItem

        if (emptyLessonsState != other.emptyLessonsState) return false
        if (getItemId() != other.getItemId()) return false
        return getViewType() == other.getViewType()
    }
}
