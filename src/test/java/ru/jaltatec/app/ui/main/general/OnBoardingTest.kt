package ru.jaltatec.app.ui.main.general

import android.accounts.AccountManager
import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.di.modules.FeedScreenModule
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.repositories.FeedRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.views.FeedView
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline

/** J12: the feed preloads the server's onboarding slides, opens them once, and the shown event is sent and clears them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnBoardingTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    @Test
    fun slidesArePreloadedShownOnceAndTheirViewIsTracked() {
        val context: Context = RuntimeEnvironment.getApplication()
        val settings = StorageImpl(context.getSharedPreferences("onboarding_test", Context.MODE_PRIVATE))
        val userContext = Gson().fromJson("""{"info": {"userId": 7}, "contextPersons": [{"personId": 1, "firstName": "Amir"},
            {"personId": 2, "firstName": "Laylo"}], "onboarding": {"experimentId": "onb-1",
            "screens": [{"image": "https://img.example/1.png"}, {"title": "No image"}, {"image": "https://img.example/2.png"}]}}""",
            UserContextResponse::class.java)
        settings.storeUserContext(userContext)
        val backend = RecordingBackend { 200 to "{}" }
        val calls = mutableListOf<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeedView::class.java)) { _, method, args ->
            if (method.name in setOf("showOnBoardingScreen", "preloadImages")) calls += "${method.name} ${args[0]}"
            when (method.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Context::class.java -> context
                else -> null
            }
        } as FeedView
        val persons = ContextPersonProvider()
        val presenter = FeedScreenModule().providesFeedPresenter(FeedRepositoryImpl(backend.api, settings), settings,
            RetryManager(context, AccountHelper(context, settings), AccountManager.get(context), settings),
            SubscriptionStateProvider.init(settings), PostPipeline(), NewContentIndicatorsProvider(), persons, AvatarChangeProvider())
        presenter.onAttachView(view, null)

        persons.updateContextPerson(userContext.contextPersons!![0])
        persons.updateContextPerson(userContext.contextPersons!![1])

        assertEquals(listOf("preloadImages [https://img.example/1.png, https://img.example/2.png]",
            "showOnBoardingScreen ${userContext.onboarding}"), calls)
        val track = backend.sent.single { it.url.encodedPath.endsWith("/onboarding/track-view") }
        assertEquals(mapOf("experimentId" to "onb-1", "userId" to 7.0), Gson().fromJson(track.bodyText(), Map::class.java))
        assertNull(settings.getUserContext().onboarding)
    }
}
