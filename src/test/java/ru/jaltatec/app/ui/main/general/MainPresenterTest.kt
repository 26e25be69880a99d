package ru.jaltatec.app.ui.main.general

import android.accounts.AccountManager
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.Room
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.di.modules.MainScreenModule
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ExternalDataProviderImpl
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.main.v2.ChatDispatcher

/** J7 (the user context at start), J8 (the tab badges), J9 (choosing the child), J11 (the full-screen banner of a tab). */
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
        {"personId": 2, "firstName": "Laylo", "reportingPeriodGroup": {"id": 20}},
        {"personId": 3, "firstName": "Bobur", "reportingPeriodGroup": {"id": 30}}]"""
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

    private fun presenter(): MainPresenter {
        return MainScreenModule().provideMainPresenter(MainRepositoryImpl(backend.api), settings, context,
            RetryManager(context, AccountHelper(context, settings), AccountManager.get(context), settings),
            SubscriptionStateProvider.init(settings),
            ChatDispatcher(chatCache, ExternalDataProviderImpl(backend.api, settings), Schedulers.single(), Schedulers.single()),
            newContent, contextPersonProvider, AvatarChangeProvider()
        ).apply { onAttachView(screen, LifecycleRegistry.createUnsafe(object : LifecycleOwner {
            override val lifecycle get() = throw UnsupportedOperationException()
        })) }
    }

    private fun current() = contextPersonProvider.getContextPersonSubject().value?.firstName

    @Test
    fun contextChoosesAChildWithAPeriodKeepsTheChosenOneAndTellsAChildlessAccount() {
        val presenter = presenter()
        presenter.requestUserContext()
        assertEquals("Laylo", current())

        presenter.onClickPersonSwitcher()
        presenter.onSelectPersonClick(settings.getUserContext().contextPersons!![2])
        assertEquals("Bobur", current())
        presenter.requestUserContext()
        assertEquals("Bobur", settings.getSelectedPerson()?.firstName)

        userContext = """{"contextPersons": []}"""
        presenter.requestUserContext()
        userContext = ""
        presenter.requestUserContext()
        assertEquals(listOf("ask notifications", "choose [Laylo, Bobur]", "ask notifications", "no access", "loading error"),
            screen.shown)
    }

    @Test
    fun bannerShowsOnceOnTheTabOfItsTriggerWhenItsImageIsLoaded() {
        settings.setFullScreenBannerImagePreloaded("https://img.example/b.png")
        userContext = """{"contextPersons": $persons, "fullScreenBanner": {"experimentId": "exp-1",
            "banner": {"image": "https://img.example/b.png", "triggerToShow": "GradesScreen", "textColor": "#000"}}}"""
        val presenter = presenter()
        presenter.requestUserContext()

        presenter.checkFullScreenBannerShownTrigger(R.id.feedFragment)
        presenter.checkFullScreenBannerShownTrigger(R.id.gradesTabsFragment)
        presenter.checkFullScreenBannerShownTrigger(R.id.gradesTabsFragment)

        assertEquals(listOf("ask notifications", "banner exp-1"), screen.shown)
        val track = backend.sent.single { it.url.encodedPath.endsWith("/fullscreen-banner/track-view") }
        assertEquals("""{"experimentId":"exp-1"}""", track.bodyText())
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
