package ru.jaltatec.app.ui.main.sections.grades

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.GradesBySubjectScreenModule
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.networking.responses.SubjectMarks
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.viewLifecycle
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.grades.data.EmptyGradesListItem
import ru.jaltatec.app.ui.main.sections.grades.presenters.GradesBySubjectPresenter
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.grades.views.GradesBySubjectView

/** J25: the marks of each subject for the current period, and for the period the user picks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GradesBySubjectPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val calls = RecordedCalls()
    private val indicators = NewContentIndicatorsProvider()

    private fun open(periods: String): GradesBySubjectPresenter {
        val persons = ContextPersonProvider()
        val presenter = GradesBySubjectScreenModule().providesGradesBySubjectPresenter(
            GradesRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription, indicators, persons)
        presenter.onAttachView(calls.view<GradesBySubjectView>(deps.context), viewLifecycle())
        persons.updateContextPerson(deps.fromJson<ContextPerson>(
            """{"personId": 5, "group": {"id": 6}, "reportingPeriodGroup": {"periods": $periods}}"""))
        return presenter
    }

    @Suppress("UNCHECKED_CAST")
    private fun shown() = calls.last("showGrades")[0] as List<FeedItem>

    @Test
    fun currentPeriodLoadsFirstAndAPickedPeriodLoadsItsOwnMarks() {
        backend.answers["/mobile/v7.0/persons/5/groups/6/periods/12/periodMarks"] = """{"periodMarks": [
            {"subject": {"id": 3, "name": "Math"}, "metadata": {"isRestricted": false},
                "recentMarks": [{"isNew": true, "marks": [{"id": 31, "value": "5"}]}]},
            {"subject": {"id": 4, "name": "Art"}, "metadata": {"isRestricted": true}}],
            "goToPaywallButton": {"text": "Buy", "metadata": {"isRestricted": true}}}"""
        val presenter = open("""[{"id": 11, "number": 1}, {"id": 12, "number": 2, "isCurrent": true}]""")

        assertEquals(listOf("GET /mobile/v7.0/persons/5/groups/6/periods/12/periodMarks"), backend.calls())
        assertEquals(12L, (calls.last("displaySelectedPeriod")[0] as Period).id)
        assertEquals(listOf("Math", "Art"), shown().map { (it as SubjectMarks).subject!!.name })
        // The new mark is counted for the tab's badge.
        assertEquals(listOf(31L), indicators.newMarksIdsSubject.value)
        // Some subjects are open: the paywall offers the full package.
        assertEquals(listOf("Buy", true, true), calls.last("showPaidContainer"))

        presenter.periodSelected(Period(id = 11, number = 1))
        assertEquals("GET /mobile/v7.0/persons/5/groups/6/periods/11/periodMarks", backend.calls().last())
        assertEquals(11L, (calls.last("displaySelectedPeriod")[0] as Period).id)
        assertEquals(R.string.no_subject_grades_yet, (shown().single() as EmptyGradesListItem).textResource)
    }

    @Test
    fun childWithoutPeriodsGetsThePlaceholderAndNoRequest() {
        open("[]")

        assertEquals(emptyList<String>(), backend.calls())
        assertEquals(R.string.no_reporting_periods_yet, (shown().single() as EmptyGradesListItem).textResource)
    }
}
