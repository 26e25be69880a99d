/*
 * Walks the login screens one by one against RecordingBackend. Its handler answers the credentials
 * endpoint by username and every other path with a successful sign-in. Setup asks
 * DnevnikAuthenticator to add an account, opens LoginActivity with the intent it returns, and
 * gives LoginFragment a presenter bound to the backend as soon as the fragment is created. Each
 * test types into the fragment on top of the nav host and taps its buttons. It then checks the
 * requests sent, the dialog or screen shown, the AccountManager's password and cached token, the
 * stored settings, and the bundle answered to the waiting caller.
 */
package ru.jaltatec.app.ui.login

import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.IAccountAuthenticatorResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.jaltatec.app.BuildConfig
import ru.jaltatec.app.R
import ru.jaltatec.app.core.account.DnevnikAuthenticator
import ru.jaltatec.app.core.di.modules.LoginScreenModule
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.login.repository.RemoteLoginRepository
import ru.jaltatec.app.ui.login.user_registration.RegistrationResetPasswordFragment
import ru.jaltatec.app.ui.login.user_registration.RegistrationThirdStepFragment
import ru.jaltatec.app.ui.login.view.LoginActivity
import ru.jaltatec.app.ui.login.view.LoginFragment
import ru.jaltatec.app.ui.login.view.dialog.LoginAccessDeniedDialogFragment
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers

/**
 * The login screens in LoginActivity's graph: J1 (sign in), J2 (forgot password), J3 (access denied), J4 (forced password
 * change) and J5 (first-login activation), whose results go back through LoginFragment to its presenter, the account and
 * the AccountManager caller that asked for it.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Rules carried by the answers that ask for a new password or e-mail: an e-mail must match the
     * address pattern, and a password of 0 to 5 characters is refused; the tests check the
     * messages the screens show.
     */
    private val rules = """"validationRules": {"emailValidationRules": [{"regexs": [".+@.+\\..+"], "message": "Not an e-mail"}],
        "passwordUnacceptableRules": [{"regexs": [".{0,5}"], "message": "At least 6 characters"}]}"""
    private val backend = RecordingBackend { request ->
        val login = """"activationData": {"username": "LOGIN", "personId": 41, "token": "act-41"}, $rules"""
        // Also the answer for any path other than the credentials endpoint, so the password-change
        // and activation requests succeed and sign in with token tok-41 for user 8.
        val signedIn = 200 to """{"reason": "Authenticate", "credentials": {"accessToken": "tok-41", "userId": 8}}"""
        // Lazy, so only requests to the credentials endpoint are parsed as JSON; the other paths
        // never read the body.
        val body by lazy { JsonParser.parseString(request.bodyText()).asJsonObject }
        // Unlisted usernames, "newparent" among them, fall through to the first-login answer;
        // "parent" succeeds only with "parent123" and gets a 400 with the server's text otherwise.
        if (request.url.encodedPath != "/mobile/v7.0/authorizations/bycredentials") signedIn
        else when (body["username"].asString) {
            "parent" -> if (body["password"].asString == "parent123") signedIn else 400 to """{"description": "Wrong login or password"}"""
            "left" -> 200 to """{"reason": "HaveNotActiveMemberships", "description": "No school"}"""
            "oldparent" -> 200 to """{"reason": "ChangePassword", ${login.replace("LOGIN", "oldparent")}}"""
            "teacher" -> 200 to """{"reason": "TeacherHaveNotAccess", "description": "Use the <b>teacher app</b> from {0}"}"""
            else -> 200 to """{"reason": "FirstLogin", ${login.replace("LOGIN", "newparent")}}"""
        }
    }
    /**
     * A named preferences file; the same StorageImpl goes to the authenticator and to the injected
     * presenter, so both work on one store that the tests read back.
     */
    private val settings = StorageImpl(context.getSharedPreferences("login_screens", Context.MODE_PRIVATE))
    /** What the login screen answers the AccountManager caller that asked for an account. */
    private var answered: Bundle? = null
    /**
     * Keeps the bundle the login screen returns to the AccountManager caller; errors are ignored,
     * so a failure shows up only as answered staying null.
     */
    private val response = AccountAuthenticatorResponse(object : IAccountAuthenticatorResponse.Stub() {
        override fun onResult(value: Bundle) {
            answered = value
        }

        override fun onRequestContinued() {}

        override fun onError(errorCode: Int, errorMessage: String?) {}
    })
    private lateinit var activity: LoginActivity

    @Before
    fun openLogin() {
        // The login screen as the account authenticator opens it for a caller that asks for an account.
        val asked = DnevnikAuthenticator(backend.api, context, settings)
            .addAccount(response, BuildConfig.APPLICATION_ID, "full_access", null, null)!!.getParcelable<Intent>(AccountManager.KEY_INTENT)
        // The callback is registered on get() before setup() runs create, start and resume, so it
        // sees LoginFragment being created.
        activity = Robolectric.buildActivity(LoginActivity::class.java, asked).apply {
            // The sign-in screen is handed the test's presenter once its onCreate has injected the app's, before its view
            // exists: the screen attaches it and hands it the activity's intent itself.
            get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    // The second argument makes the callback recursive, so it also reaches
                    // fragments nested inside the nav host.
                    if (f is LoginFragment) f.presenter = LoginScreenModule().providesLoginPresenter(RemoteLoginRepository(backend.api), settings)
                }
            }, true)
        }.setup().get()
    }

    private fun shown(): Fragment {
        // Runs pending main-looper work, such as navigation or a dialog being shown, before the
        // nav host's last child fragment is read as the screen on top.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.login_nav_host)!!.childFragmentManager.fragments.last()
    }

    /**
     * These helpers look up views only inside the fragment's own view; an id the shown screen
     * lacks gives a null view and fails the test with an exception.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<TextView>(id).setText(text)

    private fun Fragment.tap(id: Int) = requireView().findViewById<TextView>(id).performClick()

    /**
     * The helper text is where the screens show a server rule's message; it is null when no
     * message is shown.
     */
    private fun Fragment.helper(id: Int) = requireView().findViewById<TextInputLayout>(id).helperText?.toString()

    private fun Fragment.enabled(id: Int) = requireView().findViewById<TextView>(id).isEnabled

    /**
     * Types into whatever is shown first, so it must be called while the sign-in screen is on top.
     */
    private fun signIn(login: String, password: String) = shown().apply {
        type(R.id.login, login)
        type(R.id.password, password)
        tap(R.id.loginButton)
    }

    /**
     * single fails when the path was never requested or was requested more than once.
     */
    private fun sent(path: String): JsonObject =
        JsonParser.parseString(backend.sent.single { it.url.encodedPath == path }.bodyText()).asJsonObject

    private fun account(login: String) = Account(login, BuildConfig.APPLICATION_ID)

    /**
     * Reads the most recent dialog Robolectric recorded, which after a failed sign-in is the error
     * dialog.
     */
    private fun shownError() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun signInStoresTheAccountWithItsTokenAndAWrongPasswordShowsTheServersText() {
        signIn("parent", "")
        // An empty password gets the app's own message, not the server's "Wrong login or
        // password".
        assertEquals(context.getString(R.string.fill_password), shownError())
        signIn("parent", "wrong")
        assertEquals("Wrong login or password", shownError())
        // A failed sign-in stores no password for the account.
        assertNull(AccountManager.get(context).getPassword(account("parent")))

        signIn("parent", "parent123")
        assertEquals("parent123", AccountManager.get(context).getPassword(account("parent")))
        // The token is cached under "full_access", the token type the authenticator was asked for
        // in setup.
        assertEquals("tok-41", AccountManager.get(context).peekAuthToken(account("parent"), "full_access"))
        assertEquals(listOf("tok-41", 8L), listOf(settings.accessToken, settings.userId))
        // The waiting caller gets the account name and token; only then does the activity finish.
        assertEquals(listOf("parent", "tok-41"), listOf(AccountManager.KEY_ACCOUNT_NAME, AccountManager.KEY_AUTHTOKEN).map { answered?.getString(it) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forgottenPasswordSheetOpensTheRestorePage() {
        shown().tap(R.id.forgetPasswordButon)
        shown().tap(R.id.restoreOnWebSiteButton)

        // Idling lets the click start the browser intent, so it has been recorded before it is
        // read.
        shown()
        assertEquals(context.getString(R.string.restore_url), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun teacherIsToldTheServersReasonAndSentToTheTeacherApp() {
        signIn("teacher", "teacher123")
        val denied = shown() as LoginAccessDeniedDialogFragment
        // The server's {0} is filled in and the <b> markup is dropped from the shown text.
        assertEquals("Use the teacher app from Google Play", denied.requireView().findViewById<TextView>(R.id.descriptionTextView).text.toString())
        denied.tap(R.id.goToMarketButton)

        shown()
        // The link is built from the teacher app's id in resources.
        assertEquals("market://details?id=" + context.getString(R.string.teacher_app_id), shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun withoutMembershipsTheServersReasonIsShownWithNoStoreLinkAndNoAccountIsStored() {
        signIn("left", "p")
        val denied = shown() as LoginAccessDeniedDialogFragment
        assertEquals("No school", denied.requireView().findViewById<TextView>(R.id.descriptionTextView).text.toString())
        assertEquals(View.GONE, denied.requireView().findViewById<View>(R.id.goToMarketButton).visibility)
        // The answer came with status 200, yet no account of the app's type is stored.
        assertTrue(AccountManager.get(context).getAccountsByType(BuildConfig.APPLICATION_ID).isEmpty())
    }

    @Test
    fun forcedPasswordChangeSendsTheNewPasswordAndSignsInWithIt() {
        signIn("oldparent", "oldpass1")
        val reset = shown() as RegistrationResetPasswordFragment
        // Replaced by hand, because only LoginFragment's presenter is swapped in setup, so this
        // screen would otherwise use the app's own repository.
        reset.repository = RemoteLoginRepository(backend.api)
        // The server's rule: a password that matches an unacceptable pattern is refused.
        reset.type(R.id.password, "abc")
        // "abc" has 3 characters and so matches the 0 to 5 character pattern.
        assertEquals("At least 6 characters", reset.helper(R.id.passwordInput))
        reset.type(R.id.password, "newpass1")
        reset.type(R.id.repeatPassword, "newpass1")
        assertTrue(reset.enabled(R.id.doneButton))
        reset.tap(R.id.doneButton)

        // Person 41 and token act-41 come from the activationData in the first sign-in answer.
        val body = sent("/mobile/v7.0/persons/41/password")
        assertEquals(listOf("act-41", "oldparent", "newpass1"), listOf("token", "username", "newPassword").map { body[it].asString })
        // Back on the sign-in screen, and signed in with the new password through the backend's
        // catch-all success answer.
        assertTrue(shown() is LoginFragment)
        val accountManager = AccountManager.get(context)
        assertEquals("newpass1", accountManager.getPassword(account("oldparent")))
        assertEquals("tok-41", accountManager.peekAuthToken(account("oldparent"), "full_access"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun activationTakesTheEmailAndPasswordThroughThreeStepsAndSignsIn() {
        signIn("newparent", "welcome1")
        shown().tap(R.id.nextButton)
        val second = shown()
        // The server's rule: an e-mail must match each of its patterns.
        second.type(R.id.emailEditText, "parent@school")
        // "parent@school" has no dot after the part following @, so it fails the pattern and the
        // next button stays disabled.
        assertEquals("Not an e-mail", second.helper(R.id.emailInput))
        assertFalse(second.enabled(R.id.nextButton))
        second.type(R.id.emailEditText, "parent@school.uz")
        second.tap(R.id.nextButton)
        val third = shown() as RegistrationThirdStepFragment
        // Replaced by hand for the same reason as on the password-reset screen.
        third.repository = RemoteLoginRepository(backend.api)
        third.type(R.id.passwordEditText, "welcome22")
        third.type(R.id.repeatPasswordEditText, "welcome22")
        // The license box must be checked; the agreeTerms field sent in the request is checked
        // below.
        third.requireView().findViewById<CheckBox>(R.id.license).isChecked = true
        third.tap(R.id.doneButton)

        val body = sent("/mobile/v7.0/persons/41/activation")
        // Token, username and e-mail are carried through all three steps from the sign-in answer
        // and the second screen.
        assertEquals(listOf("act-41", "newparent", "welcome22", "parent@school.uz"),
            listOf("token", "username", "password", "email").map { body[it].asString })
        assertTrue(body["agreeTerms"].asBoolean)
        assertTrue(shown() is LoginFragment)
        // The account is stored under the activation login with the password chosen on the third
        // step.
        assertEquals("welcome22", AccountManager.get(context).getPassword(account("newparent")))
        assertTrue(activity.isFinishing)
    }
}
