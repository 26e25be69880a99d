/*
 * Row model for the add-attachment entry. Its id is the data-class hash of i, so items with equal
 * i share an id.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsAddAttachmentItem(
        val i: Int
) : FeedItem() {
    override fun getItemId(): Long =
        hashCode().toLong()
    override fun getViewType(): ViewType =
        ViewType.LESSON_DETAILS_HOMEWORK_ATTACHMENT_ADD
}
