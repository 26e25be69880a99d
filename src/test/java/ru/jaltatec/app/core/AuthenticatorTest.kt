/*
 * Checks DnevnikAuthenticator against a recording fake backend that accepts only one password. An
 * account whose stored password matches gets the returned token, which must come back in the
 * result bundle, be cached in AccountManager and be saved in settings. An account whose password
 * is refused gets a bundle pointing at the login screen instead of a token.
 */
package ru.jaltatec.app.core

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.BuildConfig
import ru.jaltatec.app.core.account.DnevnikAuthenticator
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.login.view.LoginActivity

/**
 * J48: the account authenticator signs in again with a stored password and sends a refused one to the login screen (a new
 * account's way there is taken by MainPresenterTest and ProfileFragmentTest).
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticatorTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val settings = StorageImpl(context.getSharedPreferences("authenticator_test", Context.MODE_PRIVATE))
    /**
     * Parses each request's JSON body: password parent123 yields 200 with accessToken tok-3, and
     * any other password yields a 400 error, so the two accounts below take opposite paths.
     */
    private val backend = RecordingBackend { request ->
        val body = JsonParser.parseString(request.bodyText()).asJsonObject
        if (body["password"].asString == "parent123") {
            200 to """{"reason": "Authenticate", "credentials": {"accessToken": "tok-3", "userId": 7}}"""
        } else {
            400 to """{"description": "Wrong login or password"}"""
        }
    }
    private val authenticator = DnevnikAuthenticator(backend.api, context, settings)

    @Test
    fun storedPasswordGivesANewTokenAndAWrongOneTheLoginScreen() {
        val accountManager = AccountManager.get(context)
        val parent = Account("parent", BuildConfig.APPLICATION_ID)
        val other = Account("other", BuildConfig.APPLICATION_ID)
        shadowOf(accountManager).addAccount(parent)
        shadowOf(accountManager).addAccount(other)
        accountManager.setPassword(parent, "parent123")
        accountManager.setPassword(other, "changed")

        val token = authenticator.getAuthToken(null, parent, "full_access", null)!!
        assertEquals("tok-3", token.getString(AccountManager.KEY_AUTHTOKEN))
        assertEquals("tok-3", accountManager.peekAuthToken(parent, "full_access"))
        assertEquals("tok-3", settings.accessToken)
        // The sign-in must use the by-credentials endpoint; first() is the request made for
        // parent, since the refused call comes later.
        assertEquals("/mobile/v7.0/authorizations/bycredentials", backend.sent.first().url.encodedPath)

        // The password stored for other is refused, so no token comes back; the bundle carries
        // KEY_INTENT instead, and its component must be LoginActivity.
        val refused = authenticator.getAuthToken(null, other, "full_access", null)!!
        assertEquals(LoginActivity::class.java.name,
            refused.getParcelable<Intent>(AccountManager.KEY_INTENT)?.component?.className)
    }
}
