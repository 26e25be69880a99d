/*
 * Checks two rules of the grades screens. The first pushes a MarksResponse into the repository's
 * lastMarksResponseSubject, calls updateMarksIndicators with a list of mark ids, and reads each
 * RecentMark's isNew flag. The second opens subject details through GradesScreens and taps the
 * charts button. It then inspects the ReportDetailsFragment in the bottom sheet: the LineChart's
 * data sets, the period radio buttons, and the texts the chart writes while drawing. All tests run
 * on a w411dp-h1600dp configuration.
 */
package ru.jaltatec.app.ui.main.sections.grades

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.ReportDetailsScreenModule
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.MarksResponse
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.SubjectMarks
import ru.jaltatec.app.databinding.FragmentReportDetailsBinding
import ru.jaltatec.app.databinding.FragmentSubjectDetailsBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsFragment
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.ReportBottomSheetDialogFragment
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAverageMarkHolder
import ru.jaltatec.app.ui.main.sections.profile.shownScreen

/** The rules of the grades screens: new-mark flags of the subject list; J28, the report chart of subject details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class GradesRulesTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * Each RecentMark holds one mark, whose id is the one matched by updateMarksIndicators.
     */
    private fun recentMark(markId: Long, isNew: Boolean?) = RecentMark(
        marks = listOf(Mark(id = markId, mood = "Good", value = "5", metadata = null)),
        isNew = isNew,
        categories = null,
        metadata = null
    )

    @Test
    fun newMarkFlagsFollowTheIdsOfTheFirstMarks() {
        val repository = GradesRepositoryImpl(TestBackend().api)
        // Each name states the outcome expected after ids 1, 2 and 4 are passed.
        val becomesNew = recentMark(1, false)
        val staysNew = recentMark(2, true)
        val noLongerNew = recentMark(3, true)
        val unknown = recentMark(4, null)
        // The asserts read these same objects, so the update changes isNew on them in place.
        repository.lastMarksResponseSubject.onNext(
            MarksResponse(
                periodMarks = listOf(
                    SubjectMarks(recentMarks = listOf(becomesNew, staysNew), metadata = null),
                    SubjectMarks(recentMarks = listOf(noLongerNew, unknown), metadata = null)
                ),
                goToPaywallButton = null
            )
        )

        // The ids work out as 1: false to true, 2: stays true, 3: absent, so true to false, 4:
        // null stays null.
        repository.updateMarksIndicators(listOf(1L, 2L, 4L))

        assertEquals(true, becomesNew.isNew)
        assertEquals(true, staysNew.isNew)
        assertEquals(false, noLongerNew.isNew)
        // A mark whose flag the server left out is not touched.
        assertNull(unknown.isNew)
    }

    @Test
    fun theReportSheetOfSubjectDetailsDrawsTheUserAndClassLinesOfThePeriodChosen() {
        val backend = TestBackend()
        // The period marks give subject 3 a row, whose details are answered below.
        backend.answers["/mobile/v7.0/persons/5/groups/6/periods/12/periodMarks"] = """{"periodMarks": [{"subject": {"id": 3},
            "recentMarks": [{"marks": [{"id": 30, "value": "2"}]}]}]}"""
        // The user's plot has periods 10 and 11, with 11 current; the class plot has period 11
        // only.
        backend.answers["/mobile/v7.0/persons/5/groups/6/subjects/3/periods/12/subjectDetails"] = """{"subject": {"id": 3},
            "reportsPlot": {"averageMarks": {"averageMarkTrend": "Down", "weightedAverageMark": 4.2},
                "plotOptions": {"yAxis": [{"value": 4, "mood": "Good"}, {"value": 2, "mood": "Bad"}]},
                "reportingPeriodsReports": [{"periodId": 10, "periodNumber": 0, "weekAverages": [{"number": 0, "value": 3.5}]},
                    {"periodId": 11, "periodNumber": 1, "isCurrent": true,
                        "weekAverages": [{"number": 0, "value": 4}, {"number": 1, "value": 4.5, "isCurrentWeek": true}]}]},
            "groupReportsPlot": {"reportingPeriodsReports": [{"periodId": 11, "isCurrent": true, "weekAverages": [{"number": 0, "value": 3.9}]}]}}"""
        // One current period, 12, which the two paths above use.
        val screens = GradesScreens(backend, """[{"id": 12, "number": 0, "isCurrent": true}]""")
        // The presenter reads the unpaid subscription from the shared deps.
        val presenter = ReportDetailsScreenModule().provideReportDetailsPresenter(screens.deps.subscription)
        val details = screens.openSubjectDetails { if (it is ReportDetailsFragment) it.presenter = presenter }
        // Only the average-mark card holds the charts button.
        val card = FragmentSubjectDetailsBinding.bind(details.requireView()).recyclerView.holders.filterIsInstance<SubjectDetailsAverageMarkHolder>()
        tap(card.single().viewBinding.showChartsButton)
        val sheet = (details.requireActivity() as MainActivity).shownScreen() as ReportBottomSheetDialogFragment
        val report = sheet.childFragmentManager.fragments.single() as ReportDetailsFragment
        val screen = FragmentReportDetailsBinding.bind(report.requireView())
        // The chart area must hold exactly one child, the LineChart.
        val chart = screen.chartArea.children.single() as LineChart
        // Each data set becomes a list of (x, y) pairs; with no data the list is empty. Week
        // numbers shift by one: week 0 at 4 becomes (1, 4) and week 1 at 4.5 becomes (2, 4.5).
        fun lines() = chart.data?.dataSets.orEmpty().map { set -> set.entries.map { it.x to it.y } }
        // Radio buttons in container order, one per user period: 10, then 11.
        val periods = screen.periodsContainer.children.map { it as RadioButton }.toList()

        // The period buttons come from the user's plot, the current one chosen.
        assertEquals(listOf(false, true), periods.map { it.isChecked })
        // Each line and its last point, the user's then the class's; unpaid, the values are not written.
        assertEquals(listOf(listOf(1f to 4f, 2f to 4.5f), listOf(2f to 4.5f), listOf(1f to 3.9f), listOf(1f to 3.9f)), lines())
        // Unpaid, the average's label is shown in place of a value.
        assertEquals(report.getString(R.string.you_avg_weighted_mark), screen.studentAvg.text)
        // The chart as it draws itself (its values blank, unpaid): week numbers come zero-based and are shown one-based,
        // the current week's in blue; of the marks 3 to 5, only the one the plot options name (on its mood) is drawn.
        val blue = ContextCompat.getColor(report.requireContext(), R.color.dk_default_blue)
        // Blank texts are the unwritten values; each remaining text is paired with whether its
        // paint is the blue colour.
        val labels = drawnTexts(chart).filter { it.first.isNotBlank() }.map { it.first to (it.second == blue) }
        // "1" and "2" are the week labels, with week 2 current, and "4" is the one y-axis value
        // drawn.
        assertEquals(listOf("1" to false, "2" to true, "4" to false), labels)

        // The class has no line for the first period.
        tap(periods[0])
        // Period 10 has one point, 3.5 at x 1, and with no class data only two sets are left.
        assertEquals(listOf(listOf(1f to 3.5f), listOf(1f to 3.5f)), lines())
    }

    /** The texts that [view] writes as it draws itself, each with its paint's colour. */
    private fun drawnTexts(view: View): List<Pair<String, Int>> {
        val texts = mutableListOf<Pair<String, Int>>()
        // A Canvas over a 1 by 1 bitmap lets the whole view draw, while only this drawText
        // overload is recorded.
        view.draw(object : Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                // Texts drawn through other drawText overloads are not recorded.
                texts += text to paint.color
            }
        })
        return texts
    }
}
