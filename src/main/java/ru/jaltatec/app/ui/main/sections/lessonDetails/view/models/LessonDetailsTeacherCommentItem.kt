/*
 * Wraps one LessonComment as the teacher-comment row of the lesson details list.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.core.networking.models.LessonComment
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsTeacherCommentItem(
    val lessonComment: LessonComment
) : FeedItem() {
    /**
     * Id is the comment's hashCode, so two equal comments share one id.
     */
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.LESSON_DETAILS_TEACHER_COMMENT
}
