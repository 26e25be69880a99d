package ru.jaltatec.app.ui.main.sections.feed.markDetails

import android.accounts.AccountManager
import android.content.Context
import android.view.View
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsAllMarksItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerFeedItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsDoubleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsHeaderItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsSingleMarkItem
import ru.jaltatec.app.ui.main.sections.feed.markDetails.presenter.MarkDetailsPresenter
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepository
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsView
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/** The list the mark details screen shows for a response, for a user without a subscription. */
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

    @Before
    fun schedulers() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun show(json: String): RecordingView {
        val context: Context = RuntimeEnvironment.getApplication()
        val settings = StorageImpl(context.getSharedPreferences("mark_details_test", Context.MODE_PRIVATE))
        val response = Gson().fromJson(json, MarkDetailsResponse::class.java)
        val presenter = MarkDetailsPresenter(
            object : MarkDetailsRepository {
                override fun getMarkDetails(personId: Long, groupId: Long, markId: Long) = Single.just(response)
            },
            RetryManager(context, AccountHelper(context, settings), AccountManager.get(context), settings),
            settings,
            SubscriptionStateProvider.init(settings),
            ContextPersonProvider()
        )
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
