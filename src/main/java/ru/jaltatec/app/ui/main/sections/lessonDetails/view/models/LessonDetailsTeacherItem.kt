/*
 * Wraps one LessonTeacher as a teacher row in the lesson details list.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.core.networking.models.LessonTeacher
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsTeacherItem(val teacher: LessonTeacher) : FeedItem() {
    /**
     * Id is the teacher's hashCode, because the teacher is the only constructor property.
     */
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.LESSON_DETAILS_TEACHER
}
