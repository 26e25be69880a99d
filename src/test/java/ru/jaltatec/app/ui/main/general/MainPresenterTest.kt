package ru.jaltatec.app.ui.main.general

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.NonConfigurationInstanceHolder
import ru.jaltatec.app.core.account.AccountUtils
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.di.components.MainScreenComponent
import ru.jaltatec.app.core.di.modules.MainScreenModule
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.databinding.DialogSelectPersonBinding
import ru.jaltatec.app.databinding.FragmentFeedBinding
import ru.jaltatec.app.databinding.ItemPersonBinding
import ru.jaltatec.app.start.HostAccountManager
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.appGson
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.login.view.LoginActivity
import ru.jaltatec.app.ui.main.fullScreenBanner.FullScreenBannerFragment
import ru.jaltatec.app.ui.main.general.dialogs.SelectPersonBottomSheetDialogFragment
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ExternalDataProviderImpl
import ru.jaltatec.app.ui.main.sections.profile.IoInPlace
import ru.jaltatec.app.ui.main.sections.profile.bindSubscriptionServiceAsPlainBinder
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.signedInAppDeps
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.main.v2.ChatDispatcher

/**
 * MainActivity, whose presenter MainScreenModule builds over the test backend: J7 (the user context loaded when the
 * signed-in account arrives), J8 (the tabs and their badges), J9 (the feed's child picker), J11 (the full-screen banner
 * of a tab).
 */
@RunWith(RobolectricTestRunner::class)
class MainPresenterTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    // The app's own settings, signed in as "parent", which MainActivity reads too.
    private val deps = signedInAppDeps()
    private val settings = deps.settings
    private val persons = """[{"personId": 1, "firstName": "Amir"},
        {"personId": 2, "firstName": "Laylo", "lastName": "K", "reportingPeriodGroup": {"id": 20}},
        {"personId": 3, "firstName": "Bobur", "lastName": "A", "reportingPeriodGroup": {"id": 30}}]"""
    private var userContext = """{"contextPersons": $persons}"""
    private val backend = RecordingBackend { request ->
        if (request.url.encodedPath.endsWith("/users/7/context")) userContext.let { if (it == "") 500 to "{}" else 200 to it }
        else 200 to "{}"
    }
    private val newContent = NewContentIndicatorsProvider()
    private val chatCache = ChatCacheImpl(Room.inMemoryDatabaseBuilder(context, ChatDb::class.java).allowMainThreadQueries().build())

    @get:Rule
    val io = IoInPlace()

    private fun presenter() = MainScreenModule().provideMainPresenter(MainRepositoryImpl(backend.api), settings, context,
        deps.retryManager, deps.subscription,
        ChatDispatcher(chatCache, ExternalDataProviderImpl(backend.api, settings), Schedulers.trampoline(), Schedulers.trampoline()),
        newContent, GlobalDependencyHolder.contextPersonProvider, AvatarChangeProvider())

    private fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /**
     * MainActivity as the launcher starts it for the account "parent", which the account manager holds. Its presenter is
     * this test's: handed to it as its own component would, which onCreate injects before it asks for the account.
     */
    private fun signedIn(): MainActivity {
        shadowOf(AccountManager.get(context)).addAccount(Account("parent", AccountUtils.ACCOUNT_TYPE))
        val presenter = presenter()
        return Robolectric.buildActivity(MainActivity::class.java).apply {
            @Suppress("UNCHECKED_CAST")
            (ViewModelProvider(get())[NonConfigurationInstanceHolder::class.java] as NonConfigurationInstanceHolder<MainScreenComponent>)
                .nonConfigurationInstance = object : MainScreenComponent {
                    override fun inject(activity: MainActivity) {
                        activity.presenter = presenter
                    }
                }
        }.setup().get().also { idle() }
    }

    private fun feedsChild(main: MainActivity) = FragmentFeedBinding.bind(main.shownScreen().requireView()).personNameTextView.text.toString()

    private fun shownDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    @Config(shadows = [HostAccountManager::class])
    fun signedInAccountsContextSetsAChildWithAPeriodKeepsTheChosenOneAndAChildlessAccountIsSentToSignIn() {
        assertEquals("Laylo", feedsChild(signedIn()))

        // A failed load offers to load again; the child chosen before stays, though his avatar changed since.
        settings.setSelectedPerson(appGson.fromJson(persons, Array<ContextPerson>::class.java)[2].copy(avatarUrl = "old.png"))
        userContext = ""
        val main = signedIn()
        assertEquals(context.getString(R.string.context_loading_err), shownDialog().message())
        userContext = """{"contextPersons": $persons}"""
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Bobur", feedsChild(main))
        assertEquals("Bobur", settings.getSelectedPerson()?.firstName)

        // No child: no access; its button drops the account and asks for another, which opens the login screen.
        userContext = """{"contextPersons": []}"""
        val teacher = signedIn()
        assertEquals(context.getString(R.string.app_not_for_teachers), shownDialog().message())
        // The app waits for the new account on the io scheduler's thread.
        RxJavaPlugins.reset()
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("", settings.lastAccount)
        var login: Intent? = null
        val end = System.currentTimeMillis() + 5000
        while (login == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
            login = shadowOf(teacher).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name }
        }
        assertNotNull(login)
    }

    @Test
    fun feedsPickerListsTheChildrenWithAPeriodAndTheTappedOneBecomesCurrent() {
        settings.storeUserContext(appGson.fromJson("""{"contextPersons": $persons}""", UserContextResponse::class.java))
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        fun rows() = DialogSelectPersonBinding.bind(app.get().supportFragmentManager
            .findFragmentByTag(SelectPersonBottomSheetDialogFragment.TAG)!!.requireView()).personsRecyclerView.children.toList()
        fun names() = rows().map { ItemPersonBinding.bind(it).personNameTextView.text.toString() }
        FragmentFeedBinding.bind(app.get().shownScreen().requireView()).personNameTextView.performClick()
        idle()
        assertEquals(listOf("Bobur A", "Laylo K"), names())

        // The system recreates the app with the picker shown (as on rotation): it lists them again, and a tap still counts.
        app.recreate()
        idle()
        assertEquals(listOf("Bobur A", "Laylo K"), names())
        rows()[1].performClick()
        idle()
        val main = app.get()
        val feed = FragmentFeedBinding.bind(main.shownScreen().requireView())
        assertEquals("Laylo", settings.getSelectedPerson()?.firstName)
        assertEquals("Laylo", feed.personNameTextView.text.toString())
        assertNull(main.supportFragmentManager.findFragmentByTag(SelectPersonBottomSheetDialogFragment.TAG))
    }

    @Test
    fun bannerOfTheGradesTabOpensOnceClosesAndItsButtonFollowsItsLink() {
        settings.setFullScreenBannerImagePreloaded("https://img.example/b.png")
        userContext = """{"contextPersons": $persons, "fullScreenBanner": {"experimentId": "exp-1",
            "banner": {"image": "https://img.example/b.png", "triggerToShow": "GradesScreen", "textColor": "#000000"},
            "link": {"type": "Internal", "internalLink": "PaymentScreen"}}}"""
        fun grades(main: MainActivity) = main.apply {
            findViewById<View>(R.id.grades_navigation_graph).performClick()
            idle()
        }
        val main = grades(signedIn())
        (main.shownScreen() as FullScreenBannerFragment).requireView().findViewById<View>(R.id.closeImageView).performClick()
        idle()
        assertEquals(R.id.gradesTabsFragment, main.navigation.currentDestination?.id)

        // The next start shows it again; its button opens Payment for it.
        val next = grades(signedIn())
        (next.shownScreen() as FullScreenBannerFragment).requireView().findViewById<View>(R.id.nextButton).performClick()
        idle()
        assertEquals(R.id.paymentFragment, next.navigation.currentDestination?.id)
        assertEquals("exp-1", next.navigation.currentBackStackEntry?.arguments?.getString("bannerId"))
        assertEquals(R.id.gradesTabsFragment, next.navigation.previousBackStackEntry?.destination?.id)
        val tracks = backend.sent.filter { it.url.encodedPath.endsWith("/fullscreen-banner/track-view") }
        assertEquals(List(2) { """{"experimentId":"exp-1"}""" }, tracks.map { it.bodyText() })
    }

    @Test
    fun tabsOpenTheirScreensAndTheirBadgesCountNewPostsNewMarksAndChatsWithUnreadMessages() {
        chatCache.storeUnreadChats(listOf(ChatUnreadMessagesCount("a@chat", 3), ChatUnreadMessagesCount("b@chat", 0),
            ChatUnreadMessagesCount("c@chat", 1)))
        val main = signedIn()
        newContent.updatePostIds(listOf(1, 2, 3))
        newContent.updateMarksIds(listOf(4))
        idle()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val ids = listOf(R.id.feed_navigation_graph, R.id.communication_navigation_graph, R.id.daybook_navigation_graph,
            R.id.grades_navigation_graph, R.id.profile_navigation_graph)
        fun badges() = ids.map { id -> tabs.getBadge(id)?.takeIf { it.isVisible }?.number }

        // The chat store answers on its own thread.
        val deadline = System.currentTimeMillis() + 5000
        while (badges()[1] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertEquals(listOf(3, 2, null, 1, null), badges())
        // Each tab in turn, back to the feed (which leaves no profile on a back stack).
        bindSubscriptionServiceAsPlainBinder()
        val screens = (ids.drop(1) + ids[0]).map { tabs.findViewById<View>(it).performClick(); idle(); main.navigation.currentDestination?.id }
        assertEquals(listOf(R.id.chatsFragment, R.id.weeklyDayBookFragment, R.id.gradesTabsFragment, R.id.profileFragment,
            R.id.feedFragment), screens)
    }
}
