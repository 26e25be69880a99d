/*
 * Tests the by-subject page of the grades tabs through GradesScreens, which opens the screens over
 * a TestBackend and a periods JSON. The marks path template takes a period id; the page first asks
 * for the current period (12), then for the one picked in the period sheet (11). rows() turns
 * every drawn holder into one string, so a single assertion covers both subject rows and the
 * placeholder.
 */
package ru.jaltatec.app.ui.main.sections.grades

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.databinding.FragmentGradesBySubjectsBinding
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.grades.views.SelectPeriodBottomSheetDialogFragment
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.EmptyGradesViewHolder
import ru.jaltatec.app.ui.main.sections.grades.views.adapters.SubjectMarksHolder

/** J25 on page 0 of the grades tabs: each subject's row with its average, for the current period and for the one picked. */
@RunWith(RobolectricTestRunner::class)
class GradesBySubjectPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    /**
     * %d is the period id; person 5 and group 6 are fixed.
     */
    private val marks = "/mobile/v7.0/persons/5/groups/6/periods/%d/periodMarks"

    /** "subject average" of each subject row drawn, or the placeholder's text. */
    private fun FragmentGradesBySubjectsBinding.rows() = recyclerView.holders.map {
        // Subject and average are joined by one space, so an empty average leaves a trailing
        // space, as in "Art ".
        if (it is SubjectMarksHolder) "${it.viewBinding.subjectTextView.text} ${it.viewBinding.averageMarkTextView.text}"
        else (it as EmptyGradesViewHolder).viewBinding.emptyText.text.toString()
    }

    @Test
    fun subjectRowsShowTheirAveragesAndAPickedPeriodReloadsThem() {
        // Period 12: Math is open with new mark 31, Art is restricted, and the answer has a
        // paywall button.
        backend.answers[marks.format(12)] = """{"periodMarks": [
            {"subject": {"id": 3, "name": "Math"}, "averageMarks": {"averageMark": 4.5}, "metadata": {"isRestricted": false},
                "recentMarks": [{"isNew": true, "marks": [{"id": 31, "value": "5"}]}]},
            {"subject": {"id": 4, "name": "Art"}, "averageMarks": {"averageMark": 3.0}, "metadata": {"isRestricted": true},
                "recentMarks": [{"marks": [{"id": 41, "value": "3"}]}]}],
            "goToPaywallButton": {"text": "Buy", "metadata": {"isRestricted": true}}}"""
        // Period 11 has Math alone, averaging 3.8.
        backend.answers[marks.format(11)] = """{"periodMarks": [{"subject": {"id": 3, "name": "Math"}, "averageMarks": {"averageMark": 3.8},
            "recentMarks": [{"marks": [{"id": 21, "value": "4"}]}]}]}"""
        // Period 12 is the current one, so it is loaded first.
        val screens = GradesScreens(backend, """[{"id": 11, "number": 0, "type": "Quarter"},
            {"id": 12, "number": 1, "type": "Quarter", "isCurrent": true}]""")
        val page = screens.openGradesBySubject()
        val screen = FragmentGradesBySubjectsBinding.bind(page.requireView())
        // Builds the expected names the way the screen does, for a Quarter.
        fun periodName(id: Long, number: Long) = Period(id, number, "Quarter").getLocalizedNameWithNumber(page.requireContext())

        // Opening the page asks for the current period only.
        assertEquals(listOf("GET ${marks.format(12)}"), backend.calls())
        // A locked subject's average is not shown.
        assertEquals(listOf("Math 4.5", "Art "), screen.rows())
        // The button is named after period 12, number 1.
        assertEquals(periodName(12, 1), screen.selectPeriodButton.text)
        // The new mark is counted for the tab's badge; some subjects are open, so the paywall offers the full package.
        assertEquals(listOf(31L), screens.indicators.newMarksIdsSubject.value)
        assertEquals(View.VISIBLE, screen.paidContainer.root.visibility)
        assertEquals("Buy", screen.paidContainer.goToPaymentScreenButton.text)

        tap(screen.selectPeriodButton)
        // The picker is a child fragment of the page.
        val picker = page.childFragmentManager.fragments.filterIsInstance<SelectPeriodBottomSheetDialogFragment>().single()
        val periods = picker.requireView().findViewById<RecyclerView>(R.id.periodsRecyclerView).holders
        // Periods are listed in the order given: 11, then 12.
        assertEquals(listOf(periodName(11, 0), periodName(12, 1)),
            periods.map { it.itemView.findViewById<TextView>(R.id.periodName).text.toString() })
        tap(periods[0].itemView)

        // Picking period 11 sends its own request.
        assertEquals("GET ${marks.format(11)}", backend.calls().last())
        assertEquals(listOf("Math 3.8"), screen.rows())
        // The button now names period 11.
        assertEquals(periodName(11, 0), screen.selectPeriodButton.text)
    }

    @Test
    fun childWithoutPeriodsGetsThePlaceholderAndNoRequest() {
        // An empty periods list gives no request and one placeholder row.
        val page = GradesScreens(backend, "[]").openGradesBySubject()

        assertEquals(emptyList<String>(), backend.calls())
        assertEquals(listOf(page.getString(R.string.no_reporting_periods_yet)), FragmentGradesBySubjectsBinding.bind(page.requireView()).rows())
    }
}
