package ru.jaltatec.app.core.networking

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import ru.jaltatec.app.BuildConfig
import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity

/** J50: an HTTP 401 drops the stored token and takes a new one from the account manager. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    @Test
    fun unauthorizedAnswerRefreshesTheTokenAndOtherErrorsBecomeMessages() {
        val context = RuntimeEnvironment.getApplication()
        val settings = StorageImpl(context.getSharedPreferences("settings", Context.MODE_PRIVATE))
        settings.setLoginData(LoginResponse.Credentials(accessToken = "old", userId = 7L, refreshToken = "r"), "parent")
        val accountManager = AccountManager.get(context)
        val account = Account("parent", BuildConfig.APPLICATION_ID)
        shadowOf(accountManager).addAccount(account)
        // The account manager is asked on behalf of the app's activity, as MainActivity attaches its helper.
        val accountHelper = AccountHelper(context, settings).apply { attachLifecycle(startMainActivity()) }
        val retryManager = RetryManager(context, accountHelper, accountManager, settings)

        // The token the account manager holds now, as its authenticator would give it.
        accountManager.setAuthToken(account, "full_access", "fresh")
        assertEquals("fresh", retryManager.observeRetry(httpError(401)).blockingFirst())
        assertEquals("fresh", settings.accessToken)

        val message = runCatching { retryManager.observeRetry(httpError(500)) }.exceptionOrNull()?.message
        assertEquals(context.getString(R.string.wrong_data_call_support), message)
    }
}
