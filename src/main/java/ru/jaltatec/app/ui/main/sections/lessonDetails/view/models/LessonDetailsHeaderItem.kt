/*
 * Carries the lesson header fields, all nullable, as a single header row in the lesson details
 * list.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.core.networking.models.Hours
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsHeaderItem(
        val description: String?,
        val startTime: Long?,
        val endTime: Long?,
        val hours: Hours?,
        val subject: Subject?,
        val theme: String?,
        val place: String?,
        val number: Int?,
        val cancelled: Boolean?
) : FeedItem() {
    /**
     * The id hashes all nine constructor fields, so a change to any one of them, such as cancelled
     * flipping, gives the header a new id.
     */
    override fun getItemId(): Long =
        hashCode().toLong()
    override fun getViewType(): ViewType =
        ViewType.LESSON_DETAILS_HEADER
}
