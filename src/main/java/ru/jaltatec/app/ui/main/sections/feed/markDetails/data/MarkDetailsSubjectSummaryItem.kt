/*
 * Bundles an average mark, an optional period, two optional report plots and a content restriction
 * flag into the subject summary row of the feed.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class MarkDetailsSubjectSummaryItem(
    val averageMark: MarkDetailsResponse.AverageMark,
    val period: Period?,
    val reportsPlot: ReportDetailsResponse?,
    val groupReportsPlot: ReportDetailsResponse?,
    val contentRestricted: Boolean
) : FeedItem() {
    /**
     * The id hashes all five fields, so restricted and unrestricted versions of otherwise equal
     * data get different ids.
     */
    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): FeedItem.ViewType = FeedItem.ViewType.MARK_DETAILS_SUBJECT_SUMMARY
}
