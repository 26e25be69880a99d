/*
 * Drives the mark details flow through the whole app on a tall 411×1600 dp screen. A shared
 * FeedScreen, built with shown=false, supplies the backend, the settings and the feed presenter.
 * Each test first stores the selected person and the answer for the mark's details path. It then
 * starts the app with both presenters handed to their fragments and taps one of the feed's
 * recent-mark cards. Finally it checks the request sent, the classes of the details list's rows in
 * order, and whether the paid container or the list carries the subject button.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails

import android.view.View
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.di.modules.MarkDetailsScreenModule
import ru.jaltatec.app.databinding.BottomSheetAveragesMarksBinding
import ru.jaltatec.app.databinding.FragmentFeedBinding
import ru.jaltatec.app.databinding.FragmentMarkDetailsBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.FeedScreen
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsAllMarksItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerFeedItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsDoubleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsHeaderItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsSingleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsSubjectSummaryItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsAverageMarksBottomSheet
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsFragment
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsSingleMarkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsSubjectSummaryHolder
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.RecentMarkSellingPushViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.RecentMarkViewHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.RecentMarksWrapperHolder
import ru.jaltatec.app.ui.main.sections.grades.holders
import ru.jaltatec.app.ui.main.sections.grades.idle
import ru.jaltatec.app.ui.main.sections.grades.tap
import ru.jaltatec.app.core.di.components.MarkDetailsScreenComponent
import ru.jaltatec.app.ui.main.sections.profile.keepComponent
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity

/** J19: a mark's details, opened from its feed cards, for a user without a subscription, and its chart card's averages sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MarkDetailsPresenterTest {

    /**
     * Sets the io and main schedulers to trampoline before each test; startApp then resets the
     * main one so screen work queues on the looper.
     */
    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * Person 5 of group 6 whose current period is 12, the same period the details answers use.
     */
    private val person = """{"personId": 5, "group": {"id": 6}, "reportingPeriodGroup": {"periods": [{"id": 12, "isCurrent": true}]}}"""
    /**
     * Both the small and the big card hold mark 31 first, so tapping either one leads to the same
     * details path.
     */
    private val feed = FeedScreen("""{"recentMarks": [{"type": "SmallMark", "content": {"marks": [{"id": 31, "value": "5"}]}},
        {"type": "BigMark", "content": {"marks": [{"id": 31, "value": "5"}, {"id": 32, "value": "4"}]}}]}""",
        """{"contextPersons": [$person]}""", shown = false)
    /**
     * The details request for mark 31 of person 5 in group 6, matching the feed's first mark and
     * the person above.
     */
    private val path = "/mobile/v7.0/persons/5/groups/6/marks/31/markDetails"

    /** The app with the feed's and mark details' presenters handed to their screens. */
    private fun startApp(): MainActivity {
        // The main thread's work waits its turn, as the screens expect.
        RxAndroidPlugins.reset()
        // The details presenter is built over the feed's backend, so its request lands in the same
        // recorded call list the tests read.
        val presenter = MarkDetailsScreenModule().provideMarkDetailsPresenter(
            MarkDetailsRepositoryImpl(feed.backend.api), feed.deps.settings, feed.deps.retryManager, feed.deps.subscription)
        // The mark's screen injects and attaches its presenter in onCreate.
        return startMainActivity({
            // The component's inject hands over the prepared presenter whenever a
            // MarkDetailsFragment is created; the trailing lambda does the same for the feed.
            if (it is MarkDetailsFragment) keepComponent(it, object : MarkDetailsScreenComponent {
                override fun inject(fragment: MarkDetailsFragment) { fragment.presenter = presenter }
            })
        }) { if (it is FeedFragment) it.presenter = feed.presenter }
    }

    /** Opens the feed for the child and taps its recent mark card of type [H]. */
    private inline fun <reified H : RecyclerView.ViewHolder> tapFeedMark(app: MainActivity) {
        feed.openForPerson()
        idle()
        // The feed list must hold exactly one recent-marks wrapper row, and the cards live in that
        // row's nested list.
        val marks = FragmentFeedBinding.bind(app.shownScreen().requireView()).feedRecyclerView.holders
            .filterIsInstance<RecentMarksWrapperHolder>().single().viewBinding.recentMarksRecyclerView
        // single() also requires exactly one card of type H in the nested list.
        tap(marks.holders.filterIsInstance<H>().single().itemView)
        idle()
    }

    private fun MarkDetailsFragment.list() = FragmentMarkDetailsBinding.bind(requireView())

    /**
     * Compares row classes only, in their order, not their contents.
     */
    private fun FragmentMarkDetailsBinding.items() = (markDetailsRecyclerView.adapter as FeedAdapter).currentList.map { it::class }

    @Test
    fun aFeedMarkOpensItsDetailsWithTheLockedSubjectButtonAndTheChartCardOpensTheAverages() {
        // The selected person must be stored before the app starts.
        feed.deps.settings.setSelectedPerson(feed.deps.fromJson(person))
        // The button is marked restricted, and the averages are 4.5 overall and 4.0 by important
        // work.
        feed.backend.answers[path] = """{"period": {"id": 12, "isCurrent": true}, "subject": {"id": 3, "name": "Math"},
            "markDetails": {"marks": [{"id": 31, "value": "5", "mood": "Good"}]},
            "subjectCard": {"averageMarks": {"averageMark": 4.5, "averageMarkByImportantWork": 4.0},
                "reportsPlot": {"reportingPeriodsReports": [{"periodId": 12, "isCurrent": true, "weekAverages": [{"number": 0, "value": 4.5}]}]}},
            "goToSubjectDetailsButton": {"text": "All marks", "metadata": {"isRestricted": true}}}"""
        val app = startApp()
        tapFeedMark<RecentMarkViewHolder>(app)
        val screen = (app.shownScreen() as MarkDetailsFragment).list()

        // The details screen's request is the last one sent, with no query string.
        assertEquals("GET $path", feed.backend.calls().last())
        // No all-marks row appears among these, since the restricted button is shown outside the
        // list.
        assertEquals(listOf(MarkDetailsHeaderItem::class, MarkDetailsSingleMarkItem::class, MarkDetailsBannerFeedItem::class,
            MarkDetailsSubjectSummaryItem::class), screen.items())
        val rows = screen.markDetailsRecyclerView.holders
        assertEquals("5", rows.filterIsInstance<MarkDetailsSingleMarkViewHolder>().single().viewBinding.singleMark.text)
        val card = rows.filterIsInstance<MarkDetailsSubjectSummaryHolder>().single().viewBinding
        // The summary card's left value is averageMark, 4.5.
        assertEquals("4.5", card.leftMark.text.toString())
        // The locked button is not in the list; the paid container shows its text instead.
        assertEquals(View.VISIBLE, screen.paidContainer.root.visibility)
        assertEquals("All marks", screen.paidContainer.goToPaymentScreenButton.text)

        // Tapping the chart card opens a bottom sheet, and its header shows averageMark then
        // averageMarkByImportantWork.
        tap(card.chartCard)
        val sheet = app.shownScreen() as MarkDetailsAverageMarksBottomSheet
        val header = BottomSheetAveragesMarksBinding.bind(sheet.requireView()).reportHeaderContainer
        assertEquals(listOf("4.5", "4.0"), listOf(header.leftMark.text.toString(), header.rightMark.text.toString()))
    }

    @Test
    fun theBigCardOpensItsDoubleMarkWithTheOpenSubjectButtonInTheList() {
        // Two marks and an unrestricted button, with no subjectCard in the answer.
        feed.backend.answers[path] = """{"markDetails": {"marks": [{"id": 31, "value": "5"}, {"id": 32, "value": "4"}]},
            "goToSubjectDetailsButton": {"text": "All marks", "metadata": {"isRestricted": false}}}"""
        feed.deps.settings.setSelectedPerson(feed.deps.fromJson(person))
        // The big card, which offers mark notifications, opens its mark as the small one does.
        val app = startApp()
        // RecentMarkSellingPushViewHolder is the big card's holder.
        tapFeedMark<RecentMarkSellingPushViewHolder>(app)
        val screen = (app.shownScreen() as MarkDetailsFragment).list()

        assertEquals("GET $path", feed.backend.calls().last())
        // Two marks give the double-mark row; the unrestricted button becomes the all-marks row,
        // and with no subjectCard there is no summary row.
        assertEquals(listOf(MarkDetailsHeaderItem::class, MarkDetailsDoubleMarkItem::class, MarkDetailsBannerFeedItem::class,
            MarkDetailsAllMarksItem::class), screen.items())
        // With the button in the list, the paid container stays hidden.
        assertEquals(View.GONE, screen.paidContainer.root.visibility)
    }
}
