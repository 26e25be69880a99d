/*
 * Wraps one Attachment as a homework-attachment row, a type that the decoration divides even when
 * such rows are adjacent.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsAttachmentItem(
        val attachment: Attachment
) : FeedItem() {
    /**
     * The id follows hashCode, which the data class derives from attachment alone.
     */
    override fun getItemId(): Long =
        hashCode().toLong()
    override fun getViewType(): ViewType =
        ViewType.LESSON_DETAILS_HOMEWORK_ATTACHMENT
}
