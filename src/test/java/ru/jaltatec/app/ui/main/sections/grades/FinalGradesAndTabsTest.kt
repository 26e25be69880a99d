package ru.jaltatec.app.ui.main.sections.grades

import android.os.Bundle
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.FinalGradesScreenModule
import ru.jaltatec.app.core.di.modules.GradesTabsScreenModule
import ru.jaltatec.app.core.di.components.DaggerDnevnikAppComponent
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FinalMark
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.viewLifecycle
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.grades.data.EmptyGradesListItem
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.grades.views.FinalGradesView
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsFragment
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsView
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.profile.showInMainGraph

/** J24 (the grades tabs follow the chosen child, their pages fill the screen under them) and J26 (final grades with their paywall). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FinalGradesAndTabsTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val calls = RecordedCalls()
    private val person = """{"personId": 5, "group": {"id": 6}, "firstName": "Amir",
        "reportingPeriodGroup": {"periods": [{"id": 12, "type": "Quarter", "isCurrent": true}]}}"""

    @Test
    fun tabsAreRebuiltForEachChildAndNamedAfterItsPeriodType() {
        val persons = ContextPersonProvider()
        val presenter = GradesTabsScreenModule().providesGradesTabsPresenter(persons, deps.settings)
        presenter.onAttachView(calls.view<GradesTabsView>(deps.context), viewLifecycle())
        assertNull(presenter.getPeriodType())

        deps.settings.setSelectedPerson(deps.fromJson(person))
        persons.updateContextPerson(deps.fromJson<ContextPerson>(person))
        persons.updateContextPerson(deps.fromJson<ContextPerson>("""{"personId": 8, "firstName": "Laylo"}"""))

        assertEquals(listOf("Amir", "Laylo"), calls.of("showPerson").map { (it[0] as ContextPerson).firstName })
        assertEquals(2, calls.of("setupTabsWithViewPager").size)
        assertEquals("Quarter", presenter.getPeriodType())
    }

    @Test
    fun finalGradesOfTheSelectedChildAndThePlaceholderWhenThereAreNone() {
        deps.settings.storeUserContext(deps.fromJson("""{"contextPersons": [$person]}"""))
        val path = "/mobile/v7.0/persons/5/groups/6/finalMarks"
        backend.answers[path] = """{"finalMarks": [{"subject": {"id": 3, "name": "Math"},
            "periodMarks": [{"marks": [{"value": "5"}]}]}], "goToPaywallButton": {"text": "Buy", "metadata": {"isRestricted": true}}}"""
        val presenter = FinalGradesScreenModule().providesFinalGradesPresenter(
            GradesRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription, ContextPersonProvider())
        presenter.onAttachView(calls.view<FinalGradesView>(deps.context), viewLifecycle())

        assertEquals(setOf("GET $path"), backend.calls().toSet())
        @Suppress("UNCHECKED_CAST")
        fun shown() = calls.last("showGrades")[0] as List<FeedItem>
        assertEquals("Math", (shown().single() as FinalMark).subject!!.name)
        assertEquals(listOf("Buy", true, true), calls.last("showPaidContainer"))

        backend.answers[path] = """{"finalMarks": []}"""
        presenter.refreshData()
        assertEquals(R.string.no_subject_grades_yet, (shown().single() as EmptyGradesListItem).textResource)
        assertEquals(listOf("", false, false), calls.last("showPaidContainer"))
    }

    @Test
    fun theTabsPagesFillTheScreenUnderTheTabs() {
        DnevnikApp.appComponent = DaggerDnevnikAppComponent.factory().create(RuntimeEnvironment.getApplication())
        val tabs = GradesTabsFragment().apply { arguments = Bundle() }
        showInMainGraph(tabs)
        shadowOf(Looper.getMainLooper()).idle()

        val root = tabs.requireView()
        val pager = root.findViewById<View>(R.id.viewPager)
        assertEquals(root.findViewById<View>(R.id.gradesTabs).bottom, pager.top)
        assertEquals(root.height, pager.bottom)
        assertTrue(pager.height > 0)
    }
}
