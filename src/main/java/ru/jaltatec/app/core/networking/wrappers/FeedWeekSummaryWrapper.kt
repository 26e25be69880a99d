/*
 * Wraps a list of week summaries as a feed element and list item. The nested Content holder gives
 * that list data-class equality, and the entry is positioned by its timestamp, or 0 when null.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.models.WeekSummary
import ru.jaltatec.app.core.networking.responses.FeedElement
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedWeekSummaryWrapper(val content: Content, val timeStamp: Long?) : FeedItem(), FeedElement {
    override val type: FeedElement.Type = FeedElement.Type.WeekSummary
    /**
     * The hash is computed over the items list, element by element, plus timeStamp, so a change in
     * the list normally changes the id.
     */
    override fun getItemId(): Long = hashCode().toLong()
    override fun getViewType(): ViewType = ViewType.WEEK_SUMMARY_WRAPPER
    override val feedPosition: Long
        get() = timeStamp ?: 0

    data class Content(
        val items: List<WeekSummary>
    )
}
