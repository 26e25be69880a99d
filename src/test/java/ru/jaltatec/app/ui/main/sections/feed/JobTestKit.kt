package ru.jaltatec.app.ui.main.sections.feed

import android.accounts.AccountManager
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AsyncDifferConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.di.modules.FeedScreenModule
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.appGson
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.databinding.FragmentFeedBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.presenters.FeedPresenter
import ru.jaltatec.app.ui.main.sections.feed.repositories.FeedRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity

/** RxJava's io and main schedulers run each task at once on the test's thread. */
class TrampolineSchedulers : ExternalResource() {
    override fun before() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    override fun after() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }
}

/**
 * The backend as DnevnikApi reaches it (a [RecordingBackend]): each request is recorded and answered with the JSON that
 * [answer] gives (null: HTTP 500), by default the JSON set in [answers] for its path ("{}" for any other).
 */
class TestBackend(answer: ((Request) -> String?)? = null) {
    val answers = mutableMapOf<String, String>()

    private val backend = RecordingBackend { request ->
        (if (answer == null) answers[request.url.encodedPath] ?: "{}" else answer(request))?.let { 200 to it } ?: (500 to "{}")
    }
    val requests = backend.sent
    val api: DnevnikApi = backend.api

    /** "METHOD path?query" of each request, in order. */
    fun calls() = requests.map { "${it.method} ${it.url.encodedPath}" + (it.url.encodedQuery?.let { q -> "?$q" } ?: "") }

    fun body(request: Request): JsonObject = JsonParser.parseString(request.bodyText()).asJsonObject
}

/**
 * What the presenters take besides their repository: the settings (empty preferences of the given name, holding the
 * signed-in user's context if given), the retry manager, the subscription.
 */
class PresenterDeps(name: String = "jobs_test", userContextJson: String? = null) {
    val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
    val settings = StorageImpl(context.getSharedPreferences(name, Context.MODE_PRIVATE).also { it.edit().clear().commit() })
        .apply { userContextJson?.let { storeUserContext(appGson.fromJson(it, UserContextResponse::class.java)) } }
    val retryManager = RetryManager(context, AccountHelper(context, settings), AccountManager.get(context), settings)
    // A fresh settings file is unpaid; init puts the shared provider back to that state.
    val subscription = SubscriptionStateProvider.init(settings)

    inline fun <reified T> fromJson(json: String): T = appGson.fromJson(json, T::class.java)
}

/**
 * The feed in the app's MainActivity: its presenter, built by FeedScreenModule over the test backend, is handed to the
 * FeedFragment, opened for person 5 of group 6; [created] gets the other fragments as startMainActivity gives them.
 * Unless [shown]: then the test starts the activity and [openForPerson] opens the feed.
 */
class FeedScreen(feedJson: String, userContextJson: String = "{}", shown: Boolean = true, created: (Fragment) -> Unit = {}) {
    val backend = TestBackend()
    val deps = PresenterDeps()
    val indicators = NewContentIndicatorsProvider()
    val pipeline = PostPipeline()
    val presenter: FeedPresenter
    private val persons = ContextPersonProvider()
    lateinit var app: MainActivity

    init {
        backend.answers["/mobile/v7.0/persons/5/groups/6/important"] = feedJson
        deps.settings.storeUserContext(deps.fromJson<UserContextResponse>(userContextJson))
        presenter = FeedScreenModule().providesFeedPresenter(
            FeedRepositoryImpl(backend.api, deps.settings), deps.settings, deps.retryManager, deps.subscription,
            pipeline, indicators, persons, AvatarChangeProvider()
        )
        if (shown) {
            // The main thread's work waits its turn, as the screen expects.
            RxAndroidPlugins.reset()
            app = startMainActivity { if (it is FeedFragment) it.presenter = presenter else created(it) }
            openForPerson()
            // The feed's request waits 300 ms for the person and the refresh to settle.
            idle()
        }
    }

    fun openForPerson() = persons.updateContextPerson(deps.fromJson<ContextPerson>("""{"personId": 5, "group": {"id": 6}, "firstName": "Amir"}"""))

    /** Runs what the app has posted to its main thread, with delays of up to [seconds]. */
    fun idle(seconds: Long = 1) = ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)

    /** The feed screen's views. */
    val view get() = FragmentFeedBinding.bind(app.shownScreen().requireView())

    /** The items of the feed's list. */
    fun items(): List<FeedItem> = (view.feedRecyclerView.adapter as FeedAdapter).currentList

    /** The rows of type [H] that the feed's list draws now. */
    inline fun <reified H> rows() = view.feedRecyclerView.let { list -> list.children.map(list::getChildViewHolder).filterIsInstance<H>().toList() }

    companion object {
        init {
            // The lists work out their changes on the thread that hands them in, so a test sees them once it has idled.
            AsyncDifferConfig.Builder::class.java.getDeclaredField("sDiffExecutor").apply { isAccessible = true }
                .set(null, Executor(Runnable::run))
        }
    }
}
