package ru.jaltatec.app.ui.main.sections.grades

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.di.modules.ReportDetailsScreenModule
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.MarksResponse
import ru.jaltatec.app.core.networking.responses.PlotOptions
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.ReportingPeriodsReport
import ru.jaltatec.app.core.networking.responses.ReportingPeriodsReport.WeekAverage
import ru.jaltatec.app.core.networking.responses.SubjectMarks
import ru.jaltatec.app.core.networking.responses.YAxi
import ru.jaltatec.app.core.networking.wrappers.ReportingPeriodsReportWrapper
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsView
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepositoryImpl

/** The rules of the grades screens: new-mark flags of the subject list, and the report chart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GradesRulesTest {

    private fun recentMark(markId: Long, isNew: Boolean?) = RecentMark(
        marks = listOf(Mark(id = markId, mood = "Good", value = "5", metadata = null)),
        isNew = isNew,
        categories = null,
        metadata = null
    )

    @Test
    fun newMarkFlagsFollowTheIdsOfTheFirstMarks() {
        val repository = GradesRepositoryImpl(TestBackend().api)
        val becomesNew = recentMark(1, false)
        val staysNew = recentMark(2, true)
        val noLongerNew = recentMark(3, true)
        val unknown = recentMark(4, null)
        repository.lastMarksResponseSubject.onNext(
            MarksResponse(
                periodMarks = listOf(
                    SubjectMarks(recentMarks = listOf(becomesNew, staysNew), metadata = null),
                    SubjectMarks(recentMarks = listOf(noLongerNew, unknown), metadata = null)
                ),
                goToPaywallButton = null
            )
        )

        repository.updateMarksIndicators(listOf(1L, 2L, 4L))

        assertEquals(true, becomesNew.isNew)
        assertEquals(true, staysNew.isNew)
        assertEquals(false, noLongerNew.isNew)
        // A mark whose flag the server left out is not touched.
        assertNull(unknown.isNew)
    }

    private class ChartView : ReportDetailsView {
        var periods: List<ReportingPeriodsReport>? = null
        var user: ReportingPeriodsReportWrapper? = null
        var group: ReportingPeriodsReportWrapper? = null
        var trend: String? = null
        var weighted: Boolean? = null
        var paid: Boolean? = null

        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun showError(throwable: Throwable) {}
        override fun displayProgress(visibility: Boolean) {}
        override fun initPeriodSelector(periods: List<ReportingPeriodsReport>) {
            this.periods = periods
        }

        override fun showPeriodReports(
            userChartData: ReportingPeriodsReportWrapper?,
            groupChartData: ReportingPeriodsReportWrapper?,
            averageMarkTrend: String?,
            hasWeightedMark: Boolean?,
            paid: Boolean
        ) {
            user = userChartData
            group = groupChartData
            trend = averageMarkTrend
            weighted = hasWeightedMark
            this.paid = paid
        }
    }

    @Test
    fun reportShowsTheUserAndClassLinesOfTheChosenPeriod() {
        val first = ReportingPeriodsReport(periodId = 10, periodNumber = 0, isCurrent = false)
        val second = ReportingPeriodsReport(
            periodId = 11, periodNumber = 1, isCurrent = true,
            weekAverages = listOf(WeekAverage(number = 0, value = 4f), WeekAverage(number = 1, value = 4.5f, isCurrentWeek = true))
        )
        val userPlot = ReportDetailsResponse(
            averageMarks = AverageMark(averageMarkTrend = "Down", weightedAverageMark = 4.2, metadata = null),
            plotOptions = PlotOptions(listOf(YAxi(4, "Good"), YAxi(2, "Bad"))),
            reportingPeriodsReports = listOf(first, second)
        )
        val classSecond = ReportingPeriodsReport(periodId = 11, periodNumber = 1, isCurrent = true)
        val groupPlot = ReportDetailsResponse(reportingPeriodsReports = listOf(classSecond))
        val view = ChartView()
        val presenter = ReportDetailsScreenModule().provideReportDetailsPresenter(PresenterDeps().subscription)
        presenter.onAttachView(view, null)

        // The period buttons come from the user's plot.
        presenter.handleData(userPlot, groupPlot)
        assertEquals(listOf(first, second), view.periods)

        presenter.periodClick(second)
        assertEquals(second, view.user?.report)
        assertEquals(classSecond, view.group?.report)
        assertEquals("Down", view.trend)
        assertEquals(true, view.weighted)
        assertEquals(false, view.paid)

        // The class has no line for the first period.
        presenter.periodClick(first)
        assertEquals(first, view.user?.report)
        assertNull(view.group?.report)

        // Week numbers come zero-based and are shown one-based.
        assertEquals("2", presenter.currentWeekNumber())
        // Only the y labels the plot options name get a mood background.
        assertNotNull(presenter.getMoodBackgroundForLabel("4"))
        assertNull(presenter.getMoodBackgroundForLabel("3"))
    }
}
