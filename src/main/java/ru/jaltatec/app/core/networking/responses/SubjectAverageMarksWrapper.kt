/*
 * Wraps one subject's details and an optional background color so they can appear in the feed as
 * the average-marks item.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectAverageMarksWrapper(
    val subjectDetailsResponse: SubjectDetailsResponse,
    val backgroundColor: Int?
) : FeedItem() {
    /**
     * The id is the data-class hash, so equal wrappers share an id and changing any field changes
     * it.
     */
    override fun getItemId(): Long = this.hashCode().toLong()
    override fun getViewType() = ViewType.SUBJECT_PROGRESS_AVERAGE_WRAPPER
    override val serializableName: String get() = "SubjectAverageMarksWrapper"
}
