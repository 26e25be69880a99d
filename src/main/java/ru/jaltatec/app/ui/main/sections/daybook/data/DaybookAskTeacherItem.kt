/*
 * Wraps a messenger entry point as an ask-teacher feed item; the view type defaults to the weekly
 * ask-teacher layout but a caller may pass another.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DaybookAskTeacherItem(
    val askTeacher: MessengerEntryPoint,
    private val itemViewType: ViewType = ViewType.WEEKLY_DAY_BOOK_ASK_TEACHER
) : FeedItem() {
    override fun getViewType(): ViewType = itemViewType
    /**
     * Derived from the entry point's hashCode, so equal entry points get equal ids.
     */
    override fun getItemId(): Long = askTeacher.hashCode().toLong()
}
