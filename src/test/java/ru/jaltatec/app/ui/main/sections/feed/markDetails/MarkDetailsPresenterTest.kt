package ru.jaltatec.app.ui.main.sections.feed.markDetails

import android.content.Context
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.di.modules.MarkDetailsScreenModule
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsAllMarksItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerFeedItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsDoubleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsHeaderItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsSingleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsView
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/** The mark details screen (J19): the list it shows for the server's answer, for a user without a subscription. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MarkDetailsPresenterTest {

    private class RecordingView : MarkDetailsView {
        var items: List<FeedItem> = emptyList()
        var paidContainer: Pair<String, Boolean>? = null
        override fun showItems(newItems: List<FeedItem>) { items = newItems }
        override fun displayPaidContainer(text: String, visibility: Boolean) { paidContainer = text to visibility }
        override fun showError(throwable: Throwable) { throw throwable }
        override fun displayProgress(visibility: Boolean) {}
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun openSubjectDetailsScreen(personId: Long, groupId: Long, subjectId: Long, periodId: Long) {}
        override fun showAverageMarksScreen(markDetails: MarkDetailsResponse?, ratingEnabled: Boolean?, period: Period?) {}
        override fun areSellingPushWasShownAnimated() = false
        override fun openChats() {}
        override fun openChat(jid: String) {}
        override fun openLessonScreen(personId: Long, groupId: Long, lessonId: Long, subjectName: String?) {}
        override fun startPostponedTransition() {}
        override fun getTransitionName() = "mark_1"
        override fun logRatingSubject(content: String, placeTrend: String, action: String) {}
        override fun logViewActionManual(controlName: String, content: String?) {}
        override fun logViewAction(view: View, content: String?) {}
    }

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()

    private fun show(json: String): RecordingView {
        backend.answers["/mobile/v7.0/persons/1/groups/2/marks/3/markDetails"] = json
        val deps = PresenterDeps("mark_details_test")
        val presenter = MarkDetailsScreenModule().provideMarkDetailsPresenter(
            MarkDetailsRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription)
        val view = RecordingView()
        presenter.onAttachView(view, null)
        presenter.handleArgs(1L, 2L, 3L)
        return view
    }

    @Test
    fun singleMarkWithLockedSubjectButton() {
        val view = show("""{"markDetails": {"marks": [{"id": 3, "value": "5", "mood": "Good"}]},
            "goToSubjectDetailsButton": {"text": "All marks", "metadata": {"isRestricted": true}}}""")

        assertEquals(
            listOf(MarkDetailsHeaderItem::class, MarkDetailsSingleMarkItem::class, MarkDetailsBannerFeedItem::class),
            view.items.map { it::class })
        // The locked button is not in the list; the paid container shows its text instead.
        assertEquals("All marks" to true, view.paidContainer)
    }

    @Test
    fun doubleMarkWithOpenSubjectButton() {
        val view = show("""{"markDetails": {"marks": [{"id": 3, "value": "5"}, {"id": 4, "value": "4"}]},
            "goToSubjectDetailsButton": {"text": "All marks", "metadata": {"isRestricted": false}}}""")

        assertEquals(
            listOf(MarkDetailsHeaderItem::class, MarkDetailsDoubleMarkItem::class, MarkDetailsBannerFeedItem::class,
                MarkDetailsAllMarksItem::class),
            view.items.map { it::class })
        assertEquals("All marks", (view.items.last() as MarkDetailsAllMarksItem).text)
        assertEquals("All marks" to false, view.paidContainer)
    }
}
