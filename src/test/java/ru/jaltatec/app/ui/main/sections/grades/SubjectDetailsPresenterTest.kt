package ru.jaltatec.app.ui.main.sections.grades

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.di.modules.SubjectDetailsScreenModule
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.presenter.SubjectDetailsPresenter
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository.SubjectDetailsRepositoryImpl
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.SubjectDetailsView

/** J27: a subject's marks by date, new ones reported read, the preview when locked, and where a mark leads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubjectDetailsPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val calls = RecordedCalls()
    private val indicators = NewContentIndicatorsProvider()
    private val day = 86_400L

    private fun open(restricted: Boolean): SubjectDetailsPresenter {
        deps.settings.setMainRatingSetting(false)
        backend.answers["/mobile/v7.0/persons/5/groups/6/subjects/3/periods/12/subjectDetails"] = """{
            "subject": {"id": 3, "name": "Math"}, "recentMarks": {"metadata": {"isRestricted": $restricted}, "marks": [
                {"date": ${1_765_000_000 + 2 * day}, "isNew": true, "marks": [{"id": 31, "value": "5"}], "lesson": {"id": 70}},
                {"date": ${1_765_000_000 + 2 * day + 60}, "marks": [{"id": 32, "value": "4"}], "lesson": {"id": 71}},
                {"date": ${1_765_000_000 + 2 * day + 120}, "markType": "LogEntry", "marks": [{"id": 33, "value": "3"}], "lesson": {"id": 72}},
                {"date": 1765000000, "marks": [{"id": 30, "value": "5"}], "lesson": {"id": 69}}]},
            "goToPaywallButton": {"text": "Buy", "metadata": {"isRestricted": $restricted}}}"""
        indicators.updateMarksIds(listOf(31L, 99L))
        return SubjectDetailsScreenModule().provideSubjectDetailsPresenter(SubjectDetailsRepositoryImpl(backend.api), deps.settings, deps.retryManager,
            deps.subscription, indicators).apply {
            onAttachView(calls.view<SubjectDetailsView>(deps.context), null)
            handleArgs(5, 6, 3, 12)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun shownMarks() = (calls.last("showData")[1] as List<FeedItem>).filterIsInstance<RecentMark>()

    @Test
    fun marksComeNewestFirstAndTheNewOnesAreReportedRead() {
        val presenter = open(restricted = false)

        assertEquals(
            listOf("GET /mobile/v7.0/persons/5/groups/6/subjects/3/periods/12/subjectDetails", "POST /mobile/v7.0/persons/5/marks/read"),
            backend.calls())
        assertEquals(listOf(31L), backend.body(backend.requests[1])["ids"].asJsonArray.map { it.asLong })
        assertEquals(listOf(99L), indicators.newMarksIdsSubject.value)
        assertEquals(listOf(33L, 32L, 31L, 30L), shownMarks().map { it.marks!!.single().id })
        assertEquals(listOf("Buy", false, false), calls.last("showPaidContainer"))

        // A lesson mark opens the lesson; any other mark opens its details.
        presenter.feedItemClick(shownMarks()[0], null, 0)
        assertEquals(listOf(5L, 6L, 72L, "Math"), calls.last("showLessonDetails"))
        presenter.feedItemClick(shownMarks()[1], null, 1)
        assertEquals(32L, calls.last("openMarkDetailsScreen")[2])
    }

    @Test
    fun lockedSubjectShowsTwoMarksOfTheLatestDayAndTheProBanner() {
        open(restricted = true)

        assertEquals(listOf(33L, 32L), shownMarks().map { it.marks!!.single().id })
        val items = calls.last("showData")[1] as List<*>
        assertEquals("SubjectDetailsMarkProBannerItem", items.last()!!::class.simpleName)
        // Nothing is reported read while the marks are locked.
        assertEquals(1, backend.requests.size)
        // Every mark is locked, so there is no lesser package to offer.
        assertEquals(listOf("Buy", true, false), calls.last("showPaidContainer"))
    }
}
