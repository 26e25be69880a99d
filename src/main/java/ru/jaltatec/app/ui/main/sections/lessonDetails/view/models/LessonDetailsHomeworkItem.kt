/*
 * Row model for a homework entry together with a nullable flag for a completion request in
 * progress.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsHomeworkItem(
        val homework: HomeWork,
        val homeworkCompleteTaskInProgress: Boolean?
) : FeedItem() {
    /**
     * The id comes only from homework.text, so toggling homeworkCompleteTaskInProgress keeps the
     * id while equality still changes.
     */
    override fun getItemId(): Long =
        homework.text.hashCode().toLong()
    override fun getViewType(): ViewType =
        ViewType.LESSON_DETAILS_HOMEWORK
}
