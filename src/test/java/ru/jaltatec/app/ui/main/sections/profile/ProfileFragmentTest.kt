/*
 * Drives the profile tab of a Robolectric-built MainActivity through three flows: showing the
 * signed-in user and cancelling auto-renewal, cropping and uploading a new avatar, and logging
 * out. Each test gets its own TestBackend, whose answer depends on the request path. It also gets
 * app settings signed in as user 7 with a matching account in the shadowed AccountManager, and an
 * in-memory chat database that is closed after the test. open() builds the screen through
 * openProfile and keeps the activity for navigation checks. tap() clicks and then idles the main
 * looper, so posted work and dialogs settle before each assertion.
 */
package ru.jaltatec.app.ui.main.sections.profile

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.room.Room
import com.canhub.cropper.CropImage
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.jaltatec.app.R
import ru.jaltatec.app.core.UploadIntentService
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.account.AccountUtils
import ru.jaltatec.app.databinding.FragmentProfileBinding
import ru.jaltatec.app.start.HostAccountManager
import ru.jaltatec.app.start.HostServices
import ru.jaltatec.app.ui.login.view.LoginActivity
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.chat.db.entity.Contact

/**
 * The profile tab (J33), changing the avatar from it (J10) and logging out from it (J35): ProfileFragment in the app's
 * MainActivity, its presenter over the test backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostServices::class, HostAccountManager::class])
class ProfileFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Only paths ending in /context get the user's context: user 7, two context persons and the
     * auto-renew texts. Every other request gets an empty JSON object.
     */
    private val backend = TestBackend { request ->
        if (request.url.encodedPath.endsWith("/context")) """{"info": {"firstName": "Ann", "lastName": "Lee", "userId": 7},
            "contextPersons": [{"personId": 1, "firstName": "Old"}, {"personId": 2, "firstName": "Kid", "reportingPeriodGroup": {"id": 5}}],
            "autoRenewCancel": {"text": "Auto-renew is on", "textConfirmation": "Stop renewing?", "alreadyCancelText": "Stopped",
            "personRenewEnabled": true}}""" else "{}"
    }
    // The app's own settings, signed in as "parent", whose account the account manager holds.
    private val deps = signedInAppDeps().apply {
        shadowOf(AccountManager.get(context)).addAccount(Account("parent", AccountUtils.ACCOUNT_TYPE))
    }
    /**
     * Main-thread queries let the test read the DAOs synchronously. The same database goes to
     * openProfile, so the logout test can see its contacts being cleared.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ChatDb::class.java).allowMainThreadQueries().build()

    /**
     * Runs io-scheduler work inline for every test, so the presenter's backend calls have finished
     * before idle() returns.
     */
    @get:Rule
    val io = IoInPlace()

    @After
    fun closeDb() = db.close()

    /**
     * Runs every task queued on the main looper, including those posted by clicks, navigation and
     * dialogs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(view: View) {
        view.performClick()
        idle()
    }

    private lateinit var app: MainActivity

    /**
     * The returned fragment's activity is stored in app before binding, because the tests check
     * navigation and started activities through it.
     */
    private fun open(): FragmentProfileBinding = openProfile(backend, deps, db).let {
        app = it.requireActivity() as MainActivity
        FragmentProfileBinding.bind(it.requireView())
    }

    /**
     * Each tap that opens a dialog creates a new one, so it is fetched again after every tap
     * instead of being held.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun profileShowsTheUnpaidUserAndCancelsTheBackendRenewalAfterConfirming() {
        val profile = open()
        assertEquals("Ann Lee", profile.userFirstName.text.toString())
        assertEquals(context.getString(R.string.base_version_1), profile.version.text.toString())
        assertEquals(View.VISIBLE, profile.tryPro.visibility)
        assertEquals("Auto-renew is on", profile.infoCancel.text.toString())
        // The selected person is person 2, the one with a reporting period group, not the first
        // person listed.
        assertEquals(2L, deps.settings.getSelectedPerson()?.personId)

        tap(profile.infoCancel)
        // The first tap asks for confirmation. Confirming posts cancel-auto-renew with userId 7
        // taken from the context's info, and a second tap then shows the already-cancelled text.
        assertEquals("Stop renewing?", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("POST /mobile/v7.0/subscriptions/cancel-auto-renew", backend.calls().last())
        assertEquals(7L, backend.body(backend.requests.last())["userId"].asLong)
        tap(profile.infoCancel)
        assertEquals("Stopped", dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The try-pro button navigates to the payment screen and names the profile as its caller.
        tap(profile.tryPro)
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        assertEquals("Profile", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
    }

    @Test
    fun tappedAvatarIsCroppedAndTheCroppedPictureIsUploadedForTheUser() {
        val profile = open()
        // The gallery and the camera were allowed before: the cropper opens at once.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        tap(profile.userAvatar)
        val picture = Uri.parse("content://${context.packageName}.cropped/avatar.jpg")
        // A cropper result carrying the picture's uri is delivered as the answer to the activity
        // that the avatar tap started for a result.
        val cropped = CropImage.ActivityResult(null, picture, null, floatArrayOf(), null, 0, null, 1)
        shadowOf(app).receiveResult(shadowOf(app).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped))

        // The app's remote log is a started service too.
        val upload = generateSequence { shadowOf(context).nextStartedService }
            .single { it.component?.className == UploadIntentService::class.java.name }
        // The upload carries the cropped uri and user 7 under its extra keys. A missing id extra
        // would read as 0 and fail the check.
        assertEquals(picture, upload.getParcelableExtra<Uri>("uz.kundalik.mobile.uri"))
        assertEquals(7L, upload.getLongExtra("uz.kundalik.mobile.personId", 0))
    }

    @Test
    fun logOutUnregistersThePushClearsTheUserAndStartsTheAppAgainToSignIn() {
        val profile = open()
        // The stored contact gives logout something to clear. persons holds the provider from
        // before logout, so its identity can be compared afterwards.
        ChatCacheImpl(db).storeContacts(listOf(Contact("bob@chat.example", name = "Bob")))
        val persons = GlobalDependencyHolder.contextPersonProvider

        tap(profile.logout)

        // Logout unregisters push at the backend, empties the contacts table and resets
        // lastAccount to an empty string and userId to 0. It also drops the selected person and
        // the context info, and replaces the global context person provider with a new instance.
        assertTrue(backend.calls().last().startsWith("POST /mobile/v7.0/pushNotifications/google/unregister"))
        assertEquals(0, db.contactDao.all.blockingFirst().size)
        assertEquals(listOf("", 0L), listOf(deps.settings.lastAccount, deps.settings.userId))
        assertNull(deps.settings.getSelectedPerson())
        assertNull(deps.settings.getUserContext().info)
        assertNotSame(persons, GlobalDependencyHolder.contextPersonProvider)
        // The restart is a new MainActivity start together with finishing the current one.
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        assertTrue(app.isFinishing)

        // The app started again has no account: it asks the account manager for one, whose authenticator opens the login
        // screen. The app waits for that account on the io scheduler's thread.
        RxJavaPlugins.reset()
        // The io handler was reset just above, so the restarted activity waits for its account on
        // a real background thread instead of inline.
        val again = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        var login: Intent? = null
        // Polls every 20 ms for up to 5 seconds, idling the main looper each round, until the
        // login activity has been started.
        val end = System.currentTimeMillis() + 5000
        while (login == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
            login = shadowOf(again).nextStartedActivity
        }
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
    }
}
