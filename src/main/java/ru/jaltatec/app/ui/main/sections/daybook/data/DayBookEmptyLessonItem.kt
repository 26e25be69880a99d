/*
 * Feed row for a lesson slot with no lesson, holding its number and hours.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.core.networking.models.Hours
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookEmptyLessonItem(
    val number: Int?,
    val hours: Hours?
) : FeedItem() {
    /**
     * The slot number is the id, so slots sharing a number, or both null (id 0), share an id.
     */
    override fun getItemId(): Long = number?.toLong() ?: 0
    override fun getViewType(): ViewType = ViewType.WEEKLY_DAY_BOOK_EMPTY_LESSON
}
