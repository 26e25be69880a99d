/*
 * Day header in the weekly day book feed, holding an optional date, homework progress and lesson
 * count.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import java.util.Date

import ru.jaltatec.app.core.networking.models.DayHomeWorksProgress
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookDayItem(
    val date: Date? = null,
    val dayHomeWorksProgress: DayHomeWorksProgress? = null,
    val lessonsToday: Int? = null
) : FeedItem() {
    /**
     * The id is the epoch milliseconds plus the lesson count, with null read as 0; for example, a
     * null date and 2 lessons give id 2.
     */
    override fun getItemId(): Long = (date?.time ?: 0) + (lessonsToday ?: 0)
    override fun getViewType() = ViewType.WEEKLY_DAY_BOOK_DAY
    /**
     * The elvis operator binds tighter than `>`, so a null count reads as 0 and gives false.
     */
    val lessonsExists: Boolean
        get() = lessonsToday ?: 0 > 0
}
