package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.core.networking.models.DaybookLesson
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookLessonItem(
    val lesson: DaybookLesson,
    override val viewType: FeedItem.ViewType = FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON
) : FeedItem() {
    /**
     * The lesson id, or 0 when absent; viewType has a default that callers can replace.
     */
    override val itemId: Long = lesson.id ?: 0
}
