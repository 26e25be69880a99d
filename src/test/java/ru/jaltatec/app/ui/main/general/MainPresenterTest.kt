package ru.jaltatec.app.ui.main.general

import android.accounts.AccountManager
import android.content.Context
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.Room
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.di.modules.MainScreenModule
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.databinding.DialogSelectPersonBinding
import ru.jaltatec.app.databinding.FragmentFeedBinding
import ru.jaltatec.app.databinding.ItemPersonBinding
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.appGson
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.main.fullScreenBanner.FullScreenBannerFragment
import ru.jaltatec.app.ui.main.general.dialogs.SelectPersonBottomSheetDialogFragment
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ExternalDataProviderImpl
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.main.v2.ChatDispatcher

/**
 * J7 (the user context at start), J8 (the tab badges); in MainActivity: J9 (the feed's child picker), J11 (the
 * full-screen banner of a tab).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainPresenterTest {

    private class RecordingView : MainView {
        val shown = mutableListOf<String>()
        val badges = java.util.concurrent.ConcurrentHashMap<String, Int>()
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun showError(throwable: Throwable) { shown += "error" }
        override fun displayProgress(visibility: Boolean) {}
        override fun displayNewContentIndicatorsFeed(count: Int?) { badges["feed"] = count!! }
        override fun displayNewContentIndicatorsGrades(count: Int?) { badges["grades"] = count!! }
        override fun displayNewContentIndicatorsChats(count: Int?) { badges["chats"] = count!! }
        override fun showNoContextPersonError() { shown += "no access" }
        override fun showSelectPersonDialog(contextPersons: List<ContextPerson>) {
            shown += "choose " + contextPersons.map { it.firstName }
        }
        override fun showUserContextLoadingError() { shown += "loading error" }
        override fun checkNotificationPermission() { shown += "ask notifications" }
        override fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo) {
            shown += "banner ${fullScreenBannerInfo.experimentId}"
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val settings = StorageImpl(context.getSharedPreferences("main_test", Context.MODE_PRIVATE))
    private val persons = """[{"personId": 1, "firstName": "Amir"},
        {"personId": 2, "firstName": "Laylo", "lastName": "K", "reportingPeriodGroup": {"id": 20}},
        {"personId": 3, "firstName": "Bobur", "lastName": "A", "reportingPeriodGroup": {"id": 30}}]"""
    private var userContext = """{"contextPersons": $persons}"""
    private val backend = RecordingBackend { request ->
        if (request.url.encodedPath.endsWith("/users/7/context")) userContext.let { if (it == "") 500 to "{}" else 200 to it }
        else 200 to "{}"
    }
    private val contextPersonProvider = ContextPersonProvider()
    private val newContent = NewContentIndicatorsProvider()
    private val chatCache = ChatCacheImpl(Room.inMemoryDatabaseBuilder(context, ChatDb::class.java).allowMainThreadQueries().build())
    private val screen = RecordingView()

    @get:Rule
    val rx = TrampolineSchedulers()

    @Before
    fun setUp() {
        settings.setLoginData(LoginResponse.Credentials(accessToken = "tok", userId = 7), "parent")
    }

    private fun presenter(view: MainView = screen, lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(object : LifecycleOwner {
        override val lifecycle get() = throw UnsupportedOperationException()
    })): MainPresenter {
        return MainScreenModule().provideMainPresenter(MainRepositoryImpl(backend.api), settings, context,
            RetryManager(context, AccountHelper(context, settings), AccountManager.get(context), settings),
            SubscriptionStateProvider.init(settings),
            ChatDispatcher(chatCache, ExternalDataProviderImpl(backend.api, settings), Schedulers.single(), Schedulers.single()),
            newContent, contextPersonProvider, AvatarChangeProvider()
        ).apply { onAttachView(view, lifecycle) }
    }

    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    private fun current() = contextPersonProvider.getContextPersonSubject().value?.firstName

    @Test
    fun contextChoosesAChildWithAPeriodKeepsTheChosenOneAndTellsAChildlessAccount() {
        val presenter = presenter()
        presenter.requestUserContext()
        assertEquals("Laylo", current())

        settings.setSelectedPerson(settings.getUserContext().contextPersons!![2])
        presenter.requestUserContext()
        assertEquals("Bobur", current())

        userContext = """{"contextPersons": []}"""
        presenter.requestUserContext()
        userContext = ""
        presenter.requestUserContext()
        assertEquals(listOf("ask notifications", "ask notifications", "no access", "loading error"), screen.shown)
    }

    @Test
    @Config(application = DnevnikApp::class)
    fun feedsPickerListsTheChildrenWithAPeriodAndTheTappedOneBecomesCurrent() {
        val app = context.getSharedPreferences("${context.packageName}.storage", Context.MODE_PRIVATE)
        StorageImpl(app).storeUserContext(appGson.fromJson("""{"contextPersons": $persons}""", UserContextResponse::class.java))
        val main = startMainActivity()
        val feed = FragmentFeedBinding.bind(main.shownScreen().requireView())
        feed.personNameTextView.performClick()
        idle()
        val picker = main.supportFragmentManager.findFragmentByTag(SelectPersonBottomSheetDialogFragment.TAG)!!
        val rows = DialogSelectPersonBinding.bind(picker.requireView()).personsRecyclerView.children.toList()
        assertEquals(listOf("Bobur A", "Laylo K"), rows.map { ItemPersonBinding.bind(it).personNameTextView.text.toString() })

        rows[1].performClick()
        idle()
        assertEquals("Laylo", StorageImpl(app).getSelectedPerson()?.firstName)
        assertEquals("Laylo", feed.personNameTextView.text.toString())
        assertNull(main.supportFragmentManager.findFragmentByTag(SelectPersonBottomSheetDialogFragment.TAG))
    }

    @Test
    @Config(application = DnevnikApp::class)
    fun bannerOfTheGradesTabOpensOnceClosesAndItsButtonFollowsItsLink() {
        settings.setFullScreenBannerImagePreloaded("https://img.example/b.png")
        settings.storeUserContext(appGson.fromJson("""{"contextPersons": $persons, "fullScreenBanner": {"experimentId": "exp-1",
            "banner": {"image": "https://img.example/b.png", "triggerToShow": "GradesScreen", "textColor": "#000000"},
            "link": {"type": "Internal", "internalLink": "PaymentScreen"}}}""", UserContextResponse::class.java))
        // MainActivity, its presenter as MainScreenModule builds it over the test backend, on the grades tab.
        fun gradesOf(main: MainActivity) = main.apply {
            presenter = this@MainPresenterTest.presenter(this, lifecycle)
            findViewById<View>(R.id.grades_navigation_graph).performClick()
            idle()
        }
        val main = gradesOf(startMainActivity())
        (main.shownScreen() as FullScreenBannerFragment).requireView().findViewById<View>(R.id.closeImageView).performClick()
        idle()
        assertEquals(R.id.gradesTabsFragment, main.navigation.currentDestination?.id)

        // The next start shows it again; its button opens Payment for it.
        val next = gradesOf(startMainActivity())
        (next.shownScreen() as FullScreenBannerFragment).requireView().findViewById<View>(R.id.nextButton).performClick()
        idle()
        assertEquals(R.id.paymentFragment, next.navigation.currentDestination?.id)
        assertEquals("exp-1", next.navigation.currentBackStackEntry?.arguments?.getString("bannerId"))
        assertEquals(R.id.gradesTabsFragment, next.navigation.previousBackStackEntry?.destination?.id)
        val tracks = backend.sent.filter { it.url.encodedPath.endsWith("/fullscreen-banner/track-view") }
        assertEquals(List(2) { """{"experimentId":"exp-1"}""" }, tracks.map { it.bodyText() })
    }

    @Test
    fun tabBadgesCountNewPostsNewMarksAndChatsWithUnreadMessages() {
        chatCache.storeUnreadChats(listOf(ChatUnreadMessagesCount("a@chat", 3), ChatUnreadMessagesCount("b@chat", 0),
            ChatUnreadMessagesCount("c@chat", 1)))
        presenter()
        newContent.updatePostIds(listOf(1, 2, 3))
        newContent.updateMarksIds(listOf(4))

        // The chat store answers on its own thread.
        val deadline = System.currentTimeMillis() + 5000
        while (screen.badges["chats"] == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(mapOf("feed" to 3, "grades" to 1, "chats" to 2), screen.badges.toMap())
    }
}
