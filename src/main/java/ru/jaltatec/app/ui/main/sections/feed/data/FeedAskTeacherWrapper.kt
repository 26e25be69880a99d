/*
 * Wraps one AskTeacher as a feed item whose id is the data-class hash, taken once at construction
 * from askTeacher.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.core.networking.models.AskTeacher
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedAskTeacherWrapper(val askTeacher: AskTeacher) : FeedItem() {

    private val itemId = hashCode().toLong()

    private val viewType: ViewType = ViewType.FEED_ASK_TEACHER_WRAPPER

    override fun getItemId(): Long = itemId

    override fun getViewType(): ViewType = viewType
}
