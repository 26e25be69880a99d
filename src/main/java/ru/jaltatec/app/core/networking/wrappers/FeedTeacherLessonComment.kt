/*
 * Wraps a LessonFeed as a teacher lesson comment that is both a feed element and a list item,
 * positioned by its timestamp, or 0 when null.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.models.LessonFeed
import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedTeacherLessonComment(val content: LessonFeed, val timeStamp: Long?) :
    FeedItem(), FeedElement {
    override val type: FeedElement.Type = FeedElement.Type.TeacherLessonComment
    /**
     * The data-class hash covers both content and timeStamp, so changing either one normally
     * changes the item id.
     */
    override fun getItemId(): Long = hashCode().toLong()
    override fun getViewType(): ViewType = ViewType.FEED_TEACHER_LESSON_COMMENT
    override val feedPosition: Long
        get() = timeStamp ?: 0
}
