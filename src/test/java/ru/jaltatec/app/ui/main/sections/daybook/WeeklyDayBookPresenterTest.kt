package ru.jaltatec.app.ui.main.sections.daybook

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.WeeklyDayBookScreenModule
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.databinding.FragmentWeeklyDayBookBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepositoryImpl
import ru.jaltatec.app.ui.main.sections.daybook.view.WeeklyDayBookFragment
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity

/** Runs the main looper half a second on, so lists finish their item animations. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

/** Runs the main looper until [drawn] holds, for up to 5 s: lists work out their changes off the main thread. */
fun idleUntil(drawn: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (idle().let { !drawn() } && System.currentTimeMillis() < end) Thread.sleep(20)
}

private fun homework(text: String, attachRequired: Boolean = false) =
    """{"text": "$text", "isCompleted": false, "workIsAttachRequired": $attachRequired, "metadata": {"isRestricted": false}}"""

/**
 * A backend for the day book's screens: the week of child 5 (school 4, group 6) with Math (70, homework), Art (71, homework
 * that needs a file) and PE (72), no later weeks, and [answers] by path for other requests.
 */
fun dayBookBackend(answers: Map<String, String>) = TestBackend { request ->
    when {
        request.url.encodedPath != "/mobile/v7.0/persons/5/schools/4/groups/6/diary" -> answers[request.url.encodedPath] ?: "{}"
        request.url.queryParameter("loadType") == "Future" -> """{"weeks": []}"""
        else -> """{"weeks": [{"id": "w1", "days": [{"lessons": [
            {"id": 70, "number": 1, "subject": {"id": 3, "name": "Math"}, "homework": ${homework("p. 12")}},
            {"id": 71, "number": 2, "subject": {"id": 4, "name": "Art"}, "homework": ${homework("Draw", true)}},
            {"id": 72, "number": 3, "subject": {"id": 5, "name": "PE"}}],
            "dayHomeworksProgress": {"totalLessonsWithHomeworksCount": 2, "completedLessonsWithHomeworksCount": 0}}]}],
            "goToPaywallButton": {"text": "Buy", "metadata": {"isRestricted": true}}}"""
    }
}

/**
 * The app's MainActivity with its day book tab tapped: the child's week as [backend] serves it, drawn by
 * WeeklyDayBookFragment with the presenter WeeklyDayBookScreenModule builds. [created] is startMainActivity's, for the
 * screens opened from the day book.
 */
class DayBookScreen(backend: TestBackend, deps: PresenterDeps, created: (Fragment) -> Unit = {}) {
    val app: MainActivity

    init {
        val persons = ContextPersonProvider()
        val presenter = WeeklyDayBookScreenModule().providesWeeklyDayBookPresenter(
            DayBookRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription, persons)
        app = startMainActivity { if (it is WeeklyDayBookFragment) it.presenter = presenter; created(it) }
        app.findViewById<View>(R.id.daybook_navigation_graph).performClick()
        idle()
        persons.updateContextPerson(deps.fromJson<ContextPerson>("""{"personId": 5, "school": {"id": 4}, "group": {"id": 6}}"""))
        idle()
    }

    /** The views of the screen shown now. */
    fun view(): FragmentWeeklyDayBookBinding = FragmentWeeklyDayBookBinding.bind(app.shownScreen().requireView())

    /** The lesson rows drawn now, by their title ("1. Math"). */
    fun rows(): Map<String, View> = view().recyclerView.children.mapNotNull { row ->
        row.findViewById<TextView>(R.id.lessonTextView)?.let { it.text.toString() to row }
    }.toMap()
}

/** J21: the week of the chosen child, its filters, ticking homework done from the list, and its paywall. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class WeeklyDayBookPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val answers = mutableMapOf<String, String>()
    private val backend = dayBookBackend(answers)
    private val deps = PresenterDeps()

    @Test
    fun weekOfTheChildIsDrawnFilteredAndItsHomeworkTickedFromTheList() {
        val screen = DayBookScreen(backend, deps)
        fun tick(lesson: String) = screen.rows().getValue(lesson).findViewById<CheckBox>(R.id.homeworkCompleteButton)

        // The week, then the next one as the end of the list shows.
        assertEquals(listOf("GET /mobile/v7.0/persons/5/schools/4/groups/6/diary?id=&loadType=Undefined",
            "GET /mobile/v7.0/persons/5/schools/4/groups/6/diary?id=w1&loadType=Future"), backend.calls())
        // Only lessons with homework show the checkbox.
        assertEquals(mapOf("1. Math" to true, "2. Art" to true, "3. PE" to false), screen.rows().mapValues { tick(it.key).isShown })

        answers["/mobile/v7.0/persons/5/lessons/70/homeworks/complete"] = """{"lessonId": 70, "completed": true}"""
        tick("1. Math").performClick()
        // The day's count follows.
        fun day() = screen.view().recyclerView.children.firstNotNullOf { it.findViewById<TextView>(R.id.subTitleTextView) }.text.toString()
        idleUntil { day() == screen.app.getString(R.string.tasks_completed, 1, 2) }
        assertEquals(screen.app.getString(R.string.tasks_completed, 1, 2), day())
        assertEquals("POST /mobile/v7.0/persons/5/lessons/70/homeworks/complete", backend.calls().last())
        assertEquals(true, backend.body(backend.requests.last())["completed"].asBoolean)
        assertEquals(listOf(true, false), listOf(tick("1. Math").isChecked, tick("2. Art").isChecked))

        // A file must be attached first: nothing is sent and a dialog says so.
        val sent = backend.requests.size
        tick("2. Art").performClick()
        idle()
        assertEquals(sent, backend.requests.size)
        assertEquals(false, tick("2. Art").isChecked)
        assertEquals(screen.app.getString(R.string.homework_complete_action_need_least_one_file),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        screen.view().filterHomework.performClick()
        idleUntil { "3. PE" !in screen.rows() }
        assertEquals(setOf("1. Math", "2. Art"), screen.rows().keys)

        assertEquals("Buy", screen.view().paidContainer.goToPaymentScreenButton.text.toString())
        // Scrolled to its end, the last row ends the list's bottom padding above the list's bottom: above the pay button.
        val list = screen.view().recyclerView
        fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]
        assertTrue(top(list) + list.height - list.paddingBottom <= top(screen.view().paidContainer.root))
        screen.view().paidContainer.goToPaymentScreenButton.performClick()
        idle()
        assertEquals(R.id.paymentFragment, screen.app.navigation.currentDestination?.id)
        assertEquals("LessonsList", screen.app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
    }
}
