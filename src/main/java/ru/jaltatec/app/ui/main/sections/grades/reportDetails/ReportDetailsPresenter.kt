/*
 * Keeps a student's report plot and the matching group plot, and fills the view's period selector
 * from the student's periods. On each period click it looks up that period by id in both plots. It
 * then passes both results to the view, together with the trend, the weighted-mark flag and the
 * payment state. It also maps y-axis label values to mood backgrounds and finds the label for the
 * current week. handleData must run first; before that, each lookup finds nothing.
 */
package ru.jaltatec.app.ui.main.sections.grades.reportDetails

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import ru.jaltatec.app.R
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.ReportingPeriodsReport
import ru.jaltatec.app.core.networking.wrappers.ReportingPeriodsReportWrapper
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider

class ReportDetailsPresenter(val subscriptionStateProvider: ISubscriptionStateProvider) :
    BasePresenter<ReportDetailsView>() {
    /**
     * Set only by handleData; every other method reads these and treats null as no data.
     */
    private var userPLot: ReportDetailsResponse? = null
    private var groupPlot: ReportDetailsResponse? = null

    fun handleData(
        userPlot: ReportDetailsResponse?,
        groupPlot: ReportDetailsResponse?
    ) {
        userPLot = userPlot
        this.groupPlot = groupPlot

        // Only the student's plot feeds the selector; if that plot or its period list is null, the
        // selector is never initialized.
        userPlot
            ?.reportingPeriodsReports
            ?.run { view?.initPeriodSelector(this) }
    }

    fun periodClick(period: ReportingPeriodsReport) {
        showUserAndGroupCharts(period)
    }

    private fun showUserAndGroupCharts(periodsReport: ReportingPeriodsReport) {
        // Read on each click, so a change in subscription state shows on the next period
        // selection.
        val paymentState = subscriptionStateProvider.paymentState

        val averageMarkTrend = userPLot?.averageMarks?.averageMarkTrend
        val hasWeightedMark = userPLot?.averageMarks?.hasWeightedMark() ?: false

        // Periods are matched by periodId, not by identity; when no entry matches, the wrapper
        // gets null and the view still receives both wrappers.
        val groupData = ReportingPeriodsReportWrapper(groupPlot
            ?.reportingPeriodsReports
            ?.find { it.periodId == periodsReport.periodId })

        val userData = ReportingPeriodsReportWrapper(userPLot
            ?.reportingPeriodsReports
            ?.find { it.periodId == periodsReport.periodId })

        view?.showPeriodReports(userData, groupData, averageMarkTrend, hasWeightedMark, paymentState)
    }

    fun getMoodBackgroundForLabel(text: String?): Drawable? {
        userPLot?.plotOptions?.yAxis?.forEach {
            // text must be null or a decimal number string, because toLong throws otherwise; the
            // first y-axis entry whose value matches wins, and an unknown mood falls back to the
            // default background.
            if (it.value == text?.toLong() && view?.context != null) {
                return ContextCompat.getDrawable(
                    view!!.context!!,
                    when (it.mood) {
                        "Bad" -> R.drawable.average_mark_background_gradient_bad
                        "Average" -> R.drawable.average_mark_background_gradient_normal
                        "Good" -> R.drawable.average_mark_background_gradient_good
                        else -> R.drawable.average_mark_background_default
                    }
                )
            }
        }

        // Reached when nothing matches, the plot is missing or the view has no context.
        return null
    }

    fun currentWeekNumber(): String {
        // Takes the first period flagged current, then the first week in it flagged current; for
        // example, number 4 gives "5" and a null number gives "1".
        userPLot?.reportingPeriodsReports?.forEach { reportingPeriodsReport ->
            if (reportingPeriodsReport.isCurrent == true) {
                reportingPeriodsReport.weekAverages?.forEach { weekAverage ->
                    if (weekAverage.isCurrentWeek == true) {
                        // Week numbers are zero-based, shown one-based
                        return@currentWeekNumber ((weekAverage.number ?: 0) + 1).toString()
                    }
                }
            }
        }

        // Empty when there is no current period or no current week.
        return ""
    }
}
