/*
 * Declares the calls the report-details presenter makes on its screen: one fills the period
 * selector, and the other draws the student's and the group's charts for a chosen period.
 */
package ru.jaltatec.app.ui.main.sections.grades.reportDetails

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.responses.ReportingPeriodsReport
import ru.jaltatec.app.core.networking.wrappers.ReportingPeriodsReportWrapper

interface ReportDetailsView : CoreView {
    fun initPeriodSelector(periods: List<ReportingPeriodsReport>)
    /**
     * Callers that pass no trend get "Up"; the presenter always passes its own value, including
     * null.
     */
    fun showPeriodReports(
        userChartData: ReportingPeriodsReportWrapper?,
        groupChartData: ReportingPeriodsReportWrapper?,
        averageMarkTrend: String? = "Up",
        hasWeightedMark: Boolean?,
        paid: Boolean
    )
}
