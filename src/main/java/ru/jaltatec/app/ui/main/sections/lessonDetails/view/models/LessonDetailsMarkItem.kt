/*
 * Wraps one LessonMark as a lesson-details row.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.core.networking.models.LessonMark
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsMarkItem(val mark: LessonMark) : FeedItem() {
    /**
     * Id is the mark's own hashCode, so equal marks give equal ids.
     */
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.LESSON_DETAILS_MARK
}
