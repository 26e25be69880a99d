package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookNoLessonsItem(val emptyLessonsState: EmptyLessonsState) : FeedItem() {
    /**
     * Read once from the overridden hashCode, so it is emptyLessonsState's hash.
     */
    override val itemId: Long = hashCode().toLong()
    override val viewType = ViewType.WEEKLY_DAY_BOOK_NO_LESSONS

    override fun hashCode(): Int {
        return emptyLessonsState.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DayBookNoLessonsItem

        // Equal states also give equal itemId, and viewType is constant.
        if (emptyLessonsState != other.emptyLessonsState) return false
        if (itemId != other.itemId) return false
        return viewType == other.viewType
    }
}
