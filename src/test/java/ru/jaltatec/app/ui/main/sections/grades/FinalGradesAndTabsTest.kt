/*
 * Tests the grades tabs and the final grades page under Robolectric. Presenters come from their DI
 * modules and are set on fragments as startMainActivity or openGrades creates them. In the tabs
 * test, one ContextPersonProvider serves both the presenter and choose(), so updating it renames
 * the first tab. The final grades test stubs one path on the TestBackend, refreshes with a
 * simulated pull through pull(), and follows the paywall button to the payment screen.
 */
package ru.jaltatec.app.ui.main.sections.grades

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.FinalGradesScreenModule
import ru.jaltatec.app.core.di.modules.GradesTabsScreenModule
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FinalMark
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.grades.data.EmptyGradesListItem
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsFragment
import ru.jaltatec.app.databinding.FragmentFinalGradesBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.grades.views.FinalGradesFragment
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/** J24 (the grades tabs open on the page asked, named after the chosen child's periods; their pages fill the screen under them) and J26 (final grades with their paywall). */
@RunWith(RobolectricTestRunner::class)
class FinalGradesAndTabsTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * With no handler, the backend answers only the paths put into its answers map.
     */
    private val backend = TestBackend()
    private val deps = PresenterDeps()
    /**
     * Person 5 in group 6 gives the finalMarks path below; its one period is a current Quarter.
     */
    private val person = """{"personId": 5, "group": {"id": 6}, "firstName": "Amir",
        "reportingPeriodGroup": {"periods": [{"id": 12, "type": "Quarter", "isCurrent": true}]}}"""

    /**
     * Pulls [layout] down from its top, as a finger does. Robolectric draws no frames, so the spinner's move to its place
     * never ends by itself: it is ended as the frame that finishes it would, and that starts the refresh.
     */
    private fun pull(layout: ViewGroup) {
        // A drag from y 10 down to y 600 at the layout's horizontal centre, all events sharing one
        // timestamp.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEach { layout.dispatchTouchEvent(MotionEvent.obtain(time, time, it.first, layout.width / 2f, it.second, 0)) }
        // The spinner is the layout's only ImageView child; single() fails otherwise.
        val spinner = layout.children.filterIsInstance<ImageView>().single()
        // onAnimationEnd is a protected method declared on View, so it is looked up there and made
        // accessible before the call.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        idle()
    }

    @Test
    fun thePageAskedIsOpenedAndTheTabsAreNamedAfterEachChildsPeriodType() {
        // This same provider is passed to choose() below, so its updates reach the presenter.
        val persons = ContextPersonProvider()
        val presenter = GradesTabsScreenModule().providesGradesTabsPresenter(persons, deps.settings)
        // Only the tabs fragment gets a presenter from here.
        val app = startMainActivity { if (it is GradesTabsFragment) it.presenter = presenter }
        // The final grades page, as a rating or a push asks for it.
        app.openGradesScreen(1)
        idle()
        // Calling openGradesScreen(1) and then idling leaves the tabs fragment as the shown
        // screen.
        val tabs = app.shownScreen() as GradesTabsFragment
        val bar = tabs.requireView().findViewById<TabLayout>(R.id.gradesTabs)
        // Tab titles in tab order.
        fun titles() = (0 until bar.tabCount).map { bar.getTabAt(it)!!.text.toString() }
        fun choose(json: String) {
            // Both the settings' selected person and the provider are updated for each choice.
            deps.settings.setSelectedPerson(deps.fromJson(json))
            persons.updateContextPerson(deps.fromJson<ContextPerson>(json))
            idle()
        }

        // Page 1 is the one openGradesScreen asked for.
        assertEquals(1, tabs.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
        // Before any person is chosen, the titles are the generic periods and finals strings.
        assertEquals(listOf(tabs.getString(R.string.periods), tabs.getString(R.string.finals)), titles())
        choose(person)
        // A Quarter period names the first tab after quarters.
        assertEquals(tabs.getString(R.string.reporting_period_label_quarters), titles()[0])
        choose("""{"personId": 8, "reportingPeriodGroup": {"periods": [{"id": 20, "type": "Semester", "isCurrent": true}]}}""")
        // A Semester-only child renames the same tab.
        assertEquals(tabs.getString(R.string.reporting_period_label_semesters), titles()[0])
    }

    @Test
    fun finalGradesOfTheSelectedChildAndTheUnpaidsButtonToPayment() {
        // Stores the context person so that the presenter resolves person 5 and group 6.
        deps.settings.storeUserContext(deps.fromJson("""{"contextPersons": [$person]}"""))
        val path = "/mobile/v7.0/persons/5/groups/6/finalMarks"
        // An empty list comes first; a later answer replaces it before the pull.
        backend.answers[path] = """{"finalMarks": []}"""
        val presenter = FinalGradesScreenModule().providesFinalGradesPresenter(
            GradesRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription, ContextPersonProvider())
        val tabs = openGrades { if (it is FinalGradesFragment) it.presenter = presenter }
        tabs.requireView().findViewById<TabLayout>(R.id.gradesTabs).getTabAt(1)!!.view.performClick()
        // Runs everything posted within one second of looper time, not only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The finals page is a child fragment of the tabs fragment.
        val finals = tabs.childFragmentManager.fragments.filterIsInstance<FinalGradesFragment>().single()
        val screen = FragmentFinalGradesBinding.bind(finals.requireView())
        fun shown() = finals.adapter.currentList

        // A set, so repeats of the same request still pass; nothing else was asked for.
        assertEquals(setOf("GET $path"), backend.calls().toSet())
        // An empty answer gives one placeholder item, and with no goToPaywallButton the paid
        // container stays hidden.
        assertEquals(R.string.no_subject_grades_yet, (shown().single() as EmptyGradesListItem).textResource)
        assertEquals(View.GONE, screen.paidContainer.root.visibility)

        // The new answer carries one subject and a paywall button, and must be in place before the
        // pull sends the request.
        backend.answers[path] = """{"finalMarks": [{"subject": {"id": 3, "name": "Math"},
            "periodMarks": [{"marks": [{"value": "5"}]}]}], "goToPaywallButton": {"text": "Buy", "metadata": {"isRestricted": true}}}"""
        pull(screen.swipeRefreshLayoutFinalGrades)
        assertEquals("Math", (shown().single() as FinalMark).subject!!.name)
        // The paywall button in the answer makes the paid container visible.
        assertEquals(View.VISIBLE, screen.paidContainer.root.visibility)

        val app = tabs.requireActivity() as MainActivity
        screen.paidContainer.goToPaymentScreenButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        // The payment screen is told that the grades screen called it.
        assertEquals("Grades", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)
    }

    @Test
    fun theTabsPagesFillTheScreenUnderTheTabs() {
        val root = openGrades().requireView()
        val pager = root.findViewById<View>(R.id.viewPager)
        // The pager starts at the tab bar's bottom edge and ends at the root's bottom edge, so it
        // fills the rest.
        assertEquals(root.findViewById<View>(R.id.gradesTabs).bottom, pager.top)
        assertEquals(root.height, pager.bottom)
        // A non-zero height rules out both edges meeting at the same line.
        assertTrue(pager.height > 0)
    }
}
