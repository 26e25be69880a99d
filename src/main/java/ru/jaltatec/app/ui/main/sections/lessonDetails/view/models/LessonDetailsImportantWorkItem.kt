/*
 * Row model that pairs an important lesson work with its subject, marks and restriction flag for a
 * FeedItem list.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.core.networking.models.LessonImportantWork
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.SummativeMark
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsImportantWorkItem(
    val importantWork: LessonImportantWork,
    val subject: Subject?,
    val summativeMarks: SummativeMark?,
    val averageMarks: AverageMark,
    val contentRestricted: Boolean
) : FeedItem() {
    /**
     * Id is the data-class hash of all five fields, so changing any field gives a new id; a null
     * subject or summativeMarks adds zero to it.
     */
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.LESSON_DETAILS_IMPORTANT_WORK
}
