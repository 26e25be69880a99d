package ru.jaltatec.app.ui.main.sections.profile

import android.content.Context
import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.di.modules.ProfileScreenModule
import ru.jaltatec.app.core.networking.responses.AutoRenewCancel
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileLocalRepository
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileView
import ru.jaltatec.chat.db.entity.Contact

/** The profile screen (J33), its language change (J34) and logging out (J35), against a recorded backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfilePresenterTest {

    private class RecordingView : ProfileView {
        var shown: Pair<UserContextResponse, Boolean>? = null
        var languages: Set<String>? = null
        var cancelInfo: AutoRenewCancel? = null
        var restarted = false
        override var subscriptionService: PaymentStateCheckerService? = null
        override fun showUserData(userContext: UserContextResponse, paid: Boolean, subscriptionInfo: SubscriptionInfoResponse?) {
            shown = userContext to paid
        }
        override fun displayLanguageButton(supportedLanguages: Set<String>) { languages = supportedLanguages }
        override fun showInfoCancel(autoRenewCancel: AutoRenewCancel?) { cancelInfo = autoRenewCancel }
        override fun restartApp() { restarted = true }
        override fun showGoogleUnsubscribe(sku: String?) {}
        override fun pickAvatar(userId: Long) {}
        override fun showCancelInfoDialog(text: String?, showCancelButton: Boolean) {}
        override fun showError(throwable: Throwable) { throw throwable }
        override fun displayProgress(visibility: Boolean) {}
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
    }

    private val backend = TestBackend { request ->
        if (request.url.encodedPath.endsWith("/context")) """{"info": {"firstName": "Ann", "userId": 7},
            "contextPersons": [{"personId": 1, "firstName": "Old"}, {"personId": 2, "firstName": "Kid", "reportingPeriodGroup": {"id": 5}}],
            "autoRenewCancel": {"text": "Auto-renew is on", "personRenewEnabled": true}}""" else "{}"
    }
    private val deps = PresenterDeps("profile_test")
    private val settings = deps.settings.apply {
        setLoginData(LoginResponse.Credentials(accessToken = "token", userId = 7, refreshToken = "refresh"), "parent")
    }
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDb::class.java).allowMainThreadQueries().build()
    private val personProvider = ContextPersonProvider()
    private val view = RecordingView()

    @get:Rule
    val rx = TrampolineSchedulers()

    @After
    fun closeDb() = db.close()

    private fun presenter() = ProfileScreenModule().providesProfilePresenter(ProfileRemoteRepositoryImpl(backend.api, settings),
        ProfileLocalRepository(db), settings, deps.retryManager, deps.subscription, AvatarChangeProvider(), personProvider, RuntimeEnvironment.getApplication())
        .also {
            SubscriptionStateProvider.updatePurchasedSubscriptions(emptyList())
            it.onAttachView(view, startedLifecycle())
        }

    @Test
    fun profileShowsTheUserUnpaidWithTheBackendRenewInfoAndPicksThePersonWithAPeriod() {
        presenter()

        assertEquals("/mobile/v7.0/users/7/context", backend.requests.single().url.encodedPath)
        assertEquals("Ann", view.shown?.first?.info?.firstName)
        assertEquals(false, view.shown?.second)
        assertEquals("Auto-renew is on", view.cancelInfo?.text)
        assertEquals(2L, settings.getSelectedPerson()?.personId)
        assertEquals(2L, personProvider.contextPersonSubject.value?.personId)
        assertEquals(7L, settings.getUserContext().info?.userId)
        assertEquals(setOf("uz", "ru", "en"), view.languages)
    }

    @Test
    fun languageIsSentToTheServerAsItsCulture() {
        presenter().changeBackendLanguage("uz")

        val request = backend.requests.first { it.method == "POST" }
        assertEquals("/mobile/v7.0/users/7/cultures/uz-Latn-UZ", request.url.encodedPath)
    }

    @Test
    fun logOutUnregistersThePushAndClearsChatsUserContextAndPerson() {
        val presenter = presenter()
        ChatCacheImpl(db).storeContacts(listOf(Contact("bob@chat.example", name = "Bob")))
        val provider = GlobalDependencyHolder.contextPersonProvider

        presenter.logOut()

        assertEquals("POST", backend.requests.last().method)
        assertTrue(backend.requests.last().url.encodedPath.startsWith("/mobile/v7.0/pushNotifications/google/unregister"))
        assertEquals(0, db.contactDao.all.blockingFirst().size)
        assertEquals(0L, settings.userId)
        assertNull(settings.getSelectedPerson())
        assertNull(settings.getUserContext().info)
        assertNotSame(provider, GlobalDependencyHolder.contextPersonProvider)
        assertTrue(view.restarted)
    }
}
