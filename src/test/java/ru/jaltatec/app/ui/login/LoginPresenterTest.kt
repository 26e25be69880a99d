package ru.jaltatec.app.ui.login

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.BuildConfig
import ru.jaltatec.app.core.di.modules.LoginScreenModule
import ru.jaltatec.app.core.networking.models.ActivationData
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.login.repository.RemoteLoginRepository
import ru.jaltatec.app.ui.login.view.LoginView
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers

/** J1 (sign in), and access denied without the teachers' store link (J3's screen test has the teacher). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginPresenterTest {

    private class RecordingView : LoginView {
        val shown = mutableListOf<String>()
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun showError(throwable: Throwable) { shown += "error: ${throwable.message}" }
        override fun displayProgress(visibility: Boolean) {}
        override fun triggerLogin() {}
        override fun setResult(result: Int, intent: Intent) {}
        override fun fillUserData(account: Account?) {}
        override fun togglePasswordVisibilitySwitcher(isActive: Boolean) {}
        override fun fillPassword(password: String) {}
        override fun showEmptyUsernameError() { shown += "empty login" }
        override fun showEmptyPasswordError() { shown += "empty password" }
        override fun changePassword(activationData: ActivationData?, validationRules: LoginResponse.ValidationRules?) {}
        override fun firstLogin(activationData: ActivationData?, validationRules: LoginResponse.ValidationRules?) {}
        override fun showAccessDenied(description: String?, teacherAppLink: String?, showStoreLink: Boolean) {
            shown += "denied: $description, store link $showStoreLink"
        }
        override fun finish() { shown += "finish" }
        override fun hideKeyBoard() {}
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun hideError() {}
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val settings = StorageImpl(context.getSharedPreferences("login_test", Context.MODE_PRIVATE))
    private val accountManager = AccountManager.get(context)
    private val screen = RecordingView()

    @get:Rule
    val rx = TrampolineSchedulers()

    @Before
    fun setUp() = startFirebase(context)

    private fun presenter(backend: RecordingBackend) =
        LoginScreenModule().providesLoginPresenter(RemoteLoginRepository(backend.api), settings).apply { onAttachView(screen, null) }

    private fun account(login: String) = Account(login, BuildConfig.APPLICATION_ID)

    @Test
    fun signInStoresTheAccountWithItsTokenAndWrongPasswordShowsTheServerText() {
        val backend = RecordingBackend { request ->
            val body = JsonParser.parseString(request.bodyText()).asJsonObject
            if (body["password"].asString == "parent123") {
                200 to """{"reason": "Authenticate", "credentials": {"accessToken": "tok-1", "userId": 7}}"""
            } else {
                400 to """{"description": "Wrong login or password"}"""
            }
        }
        val presenter = presenter(backend)

        presenter.login("parent", "", context)
        presenter.login("parent", "wrong", context)
        assertNull(accountManager.getPassword(account("parent")))

        presenter.login("parent", "parent123", context)
        assertEquals("/mobile/v7.0/authorizations/bycredentials", backend.sent.last().url.encodedPath)
        assertEquals("parent123", accountManager.getPassword(account("parent")))
        assertEquals("tok-1", accountManager.peekAuthToken(account("parent"), "full_access"))
        assertEquals("tok-1", settings.accessToken)
        assertEquals(7L, settings.userId)
        assertEquals(listOf("empty password", "error: Wrong login or password", "finish"), screen.shown)
    }

    @Test
    fun accessDeniedWithoutMembershipsHasNoStoreLinkAndStoresNoAccount() {
        presenter(RecordingBackend { 200 to """{"reason": "HaveNotActiveMemberships", "description": "No school"}""" })
            .login("left", "p", context)

        assertEquals(listOf("denied: No school, store link false"), screen.shown)
        assertTrue(accountManager.getAccountsByType(BuildConfig.APPLICATION_ID).isEmpty())
    }
}
