/*
 * Describes one important work in a lesson as a feed item: its average and summative marks, date,
 * lesson, subject and messenger entry point. It reports a fixed serializable name and the
 * FEED_IMPORTANT_WORK view type.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class ImportantWork(
        val averageMarks: AverageMark? = null,
        val summativeMarks: SummativeMark? = null,
        val date: Long? = null,
        val lessonId: Long? = null,
        val lessonNumber: Int? = null,
        val subject: Subject? = null,
        val workTypeName: String? = null,
        val messengerEntryPoint: MessengerEntryPoint? = null
) : FeedItem() {
    override val serializableName: String get() = "ImportantWork"
    override fun getViewType() = ViewType.FEED_IMPORTANT_WORK
    /**
     * Taken from the data class hashCode, so two items with equal fields get the same id.
     */
    override fun getItemId(): Long = hashCode().toLong()
    /**
     * True whenever a summative mark object is present, whatever averageMarks holds.
     */
    fun hasSummativeMark() : Boolean = summativeMarks != null
}
