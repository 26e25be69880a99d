package ru.jaltatec.app.ui.main.sections.daybook

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.WeeklyDayBookScreenModule
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookDayItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLessonItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookWeekHeaderItem
import ru.jaltatec.app.ui.main.sections.daybook.presenter.WeeklyDayBookPresenter
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepositoryImpl
import ru.jaltatec.app.ui.main.sections.daybook.view.WeeklyDayBookFragment
import ru.jaltatec.app.ui.main.sections.daybook.view.WeeklyDayBookView
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity

/** J21: the week of the chosen child, its filters, ticking homework done from the list, and the checkbox only where there is homework. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeeklyDayBookPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val calls = RecordedCalls()

    private fun homework(text: String, attachRequired: Boolean = false) =
        """{"text": "$text", "isCompleted": false, "workIsAttachRequired": $attachRequired, "metadata": {"isRestricted": false}}"""

    private val persons = ContextPersonProvider()

    /** The presenter over the backend's week: if [attach], on a recorded screen and given the child; else left to the app's own screen. */
    private fun open(attach: Boolean = true): WeeklyDayBookPresenter {
        backend.answers["/mobile/v7.0/persons/5/schools/4/groups/6/diary"] = """{"weeks": [{"id": "w1", "days": [{"lessons": [
            {"id": 70, "number": 1, "subject": {"id": 3, "name": "Math"}, "homework": ${homework("p. 12")}},
            {"id": 71, "number": 2, "subject": {"id": 4, "name": "Art"}, "homework": ${homework("Draw", true)}},
            {"id": 72, "number": 3, "subject": {"id": 5, "name": "PE"}}],
            "dayHomeworksProgress": {"totalLessonsWithHomeworksCount": 2, "completedLessonsWithHomeworksCount": 0}}]}],
            "goToPaywallButton": {"text": "Buy", "metadata": {"isRestricted": true}}}"""
        val presenter = WeeklyDayBookScreenModule().providesWeeklyDayBookPresenter(
            DayBookRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription, persons)
        if (attach) {
            presenter.onAttachView(calls.view<WeeklyDayBookView>(deps.context), null)
            showChild()
        }
        return presenter
    }

    private fun showChild() =
        persons.updateContextPerson(deps.fromJson<ContextPerson>("""{"personId": 5, "school": {"id": 4}, "group": {"id": 6}}"""))

    @Suppress("UNCHECKED_CAST")
    private fun shown() = calls.last("showDayBookItems")[0] as List<FeedItem>

    private fun shownLessons() = shown().filterIsInstance<DayBookLessonItem>().map { it.lesson }

    @Test
    fun weekOfTheChildIsShownFocusedOnTodayAndFilteredByHomework() {
        val presenter = open()

        assertEquals(listOf("GET /mobile/v7.0/persons/5/schools/4/groups/6/diary?id=&loadType=Undefined"), backend.calls())
        val items = shown()
        assertTrue(items[0] is DayBookWeekHeaderItem)
        assertTrue(items[1] is DayBookDayItem)
        assertEquals(listOf(70L, 71L, 72L), shownLessons().map { it.id })
        assertEquals(true, calls.last("showDayBookItems")[2])
        assertEquals(listOf("Buy", true), calls.last("showPaidContainer"))

        presenter.onFilterStateChanged(R.id.filterHomework)
        assertEquals(listOf(70L, 71L), shownLessons().map { it.id })
        // A rebuilt list keeps its place.
        assertEquals(false, calls.last("showDayBookItems")[2])
    }

    @Test
    fun homeworkIsTickedOnTheServerUnlessAFileMustBeAttachedFirst() {
        val presenter = open()
        backend.answers["/mobile/v7.0/persons/5/lessons/70/homeworks/complete"] = """{"lessonId": 70, "completed": true}"""

        presenter.onLessonCompleteClick(shownLessons()[0], true)
        assertEquals("POST /mobile/v7.0/persons/5/lessons/70/homeworks/complete", backend.calls().last())
        assertEquals(true, backend.body(backend.requests.last())["completed"].asBoolean)
        assertEquals(true, shownLessons()[0].homework!!.isCompleted())
        assertEquals(false, shownLessons()[1].homework!!.isCompleted())
        // The day's progress and the week's count follow.
        assertEquals(50, shown().filterIsInstance<DayBookDayItem>().single().dayHomeWorksProgress!!.getCompletePercent())
        assertEquals(1, shown().filterIsInstance<DayBookWeekHeaderItem>().single().week.completedHomeworksCount)
        // Fewer than three launches this week: no review is asked.
        assertEquals(0, calls.of("askForReview").size)

        val sent = backend.requests.size
        presenter.onLessonCompleteClick(shownLessons()[1], true)
        assertEquals(sent, backend.requests.size)
        assertEquals(listOf(5L, 6L, 71L, "Art"), calls.last("showNeedAttachmentDialog"))
    }

    @Test
    @Config(application = DnevnikApp::class, qualifiers = "h1200dp")
    fun onlyLessonsWithHomeworkShowTheCheckbox() {
        val presenter = open(attach = false)
        val app = startMainActivity { if (it is WeeklyDayBookFragment) it.presenter = presenter }
        app.findViewById<View>(R.id.daybook_navigation_graph).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        showChild()
        shadowOf(Looper.getMainLooper()).idle()

        val list = app.shownScreen().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val checkboxShown = list.children.mapNotNull { row ->
            row.findViewById<TextView>(R.id.lessonTextView)?.let {
                it.text.toString() to row.findViewById<View>(R.id.homeworkCompleteButton).isShown
            }
        }.toMap()
        assertEquals(mapOf("1. Math" to true, "2. Art" to true, "3. PE" to false), checkboxShown)
    }
}
