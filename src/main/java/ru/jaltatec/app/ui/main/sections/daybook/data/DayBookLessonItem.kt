/*
 * Feed row for one day book lesson, with a view type the caller can change.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.core.networking.models.DaybookLesson
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookLessonItem(
    val lesson: DaybookLesson,
    private val itemViewType: FeedItem.ViewType = FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON
) : FeedItem() {
    override fun getViewType(): ViewType = itemViewType
    /**
     * A null lesson id becomes 0.
     */
    override fun getItemId(): Long = lesson.id ?: 0
}
