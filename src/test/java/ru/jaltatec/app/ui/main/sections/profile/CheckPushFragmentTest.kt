package ru.jaltatec.app.ui.main.sections.profile

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.CheckPushScreenModule
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.databinding.FragmentCheckPushBinding
import ru.jaltatec.app.databinding.ItemSettingsSwitcherBinding
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.login.startFirebase
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushFragment
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushRepositoryImpl
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/** The subscription service, which these tests leave out, binds as a plain binder (the profile reports it and goes on). */
fun bindSubscriptionServiceAsPlainBinder() = RuntimeEnvironment.getApplication().let {
    shadowOf(it).setComponentNameAndServiceForBindService(ComponentName(it, PaymentStateCheckerService::class.java), Binder())
}

/**
 * J38: the push check opened from the profile tab, its presenter as CheckPushScreenModule makes it over the test backend:
 * its steps register the token and send a test push, whose arrival the screen shows; the backend's push switches, of which a
 * restricted new-mark one is locked and its "plug" opens the subscription screen.
 */
@RunWith(RobolectricTestRunner::class)
class CheckPushFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    /** The io scheduler, whose pauses between the steps (a second each, a minute for the push) the test lets pass. */
    private val io = TestScheduler()
    private val backend = TestBackend { request ->
        when {
            request.url.encodedPath.endsWith("/context") -> """{"info": {"userId": 7, "personId": 31}, "contextPersons": [{"personId": 31}]}"""
            !request.url.encodedPath.endsWith("/settings") -> "{}"
            request.method == "GET" -> """{"settings": [{"pushType": "NewChatMessage", "name": "Chats", "isEnabled": true},
                {"pushType": "NewMark", "name": "Marks", "isEnabled": false, "metadata": {"isRestricted": true}}]}"""
            else -> """{"setting": {"pushType": "NewChatMessage", "isEnabled": false}}"""
        }
    }
    private val deps = signedInAppDeps()

    @Before
    fun schedulers() = RxJavaPlugins.setIoSchedulerHandler { io }

    @After
    fun reset() = RxJavaPlugins.reset()

    /** The FCM token an earlier registration left where Firebase Messaging keeps it (this host has no Play services). */
    private fun deviceHoldsToken(token: String) {
        // Firebase keeps its app and its token store for the JVM: this test starts both afresh on its own context.
        FirebaseApp.clearInstancesForTest()
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        startFirebase(context)
        File(ContextCompat.getNoBackupFilesDir(context), "com.google.android.gms.appid-no-backup").createNewFile()
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString(
            "|T|${context.getString(R.string.gcm_defaultSenderId)}|*",
            """{"token": "$token", "appVersion": "$version", "timestamp": ${System.currentTimeMillis()}}""").commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ImageView.shows(drawable: Int) = visibility == View.VISIBLE &&
        this.drawable.constantState == ContextCompat.getDrawable(context, drawable)!!.constantState

    @Test
    fun stepsRegisterTheTokenAndSendATestPushThenTheBackendsSwitchesAreShownSetAndARestrictedOneLocked() {
        deviceHoldsToken("fcm-token")
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val profile = openProfile(backend, deps) {
            if (it is CheckPushFragment) it.presenter = CheckPushScreenModule()
                .provideCheckPushPresenter(CheckPushRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.context)
        }
        io.triggerActions() // the profile loads the user's context, whose ids the push check uses
        idle()
        profile.requireView().findViewById<View>(R.id.notifications).performClick()
        idle()
        val app = profile.requireActivity() as MainActivity
        assertEquals(R.id.checkPushFragment, app.navigation.currentDestination?.id)
        val screen = FragmentCheckPushBinding.bind(app.shownScreen().requireView())

        val end = System.currentTimeMillis() + 10_000
        while ("POST /mobile/v7.0/persons/31/push" !in backend.calls() && System.currentTimeMillis() < end) {
            io.advanceTimeBy(1, TimeUnit.SECONDS)
            idle() // the token arrives on the main thread
            Thread.sleep(20)
        }
        // No Play services here: that step fails and the others go on.
        assertTrue(screen.playServImage.shows(R.drawable.ic_error))
        assertEquals(View.VISIBLE, screen.playServDescr.visibility)
        assertTrue(screen.appSettingsImage.shows(R.drawable.ic_success_2))
        assertTrue(screen.registrationSettingsImage.shows(R.drawable.ic_success_2))
        val register = backend.requests.single { it.url.encodedPath == "/mobile/v7.0/pushNotifications/google/register" }
        assertEquals("DeviceToken=fcm-token", register.bodyText())
        assertEquals("fcm-token", backend.body(backend.requests.last())["deviceToken"].asString)
        assertEquals(View.VISIBLE, screen.testNotificationProgress.visibility)
        // The test push arrives (MessagingService's broadcast) within the minute the check waits for it.
        context.sendBroadcast(Intent("TestPush"))
        idle()
        io.advanceTimeBy(1, TimeUnit.MINUTES)
        idle()
        assertTrue(screen.testNotificationImage.shows(R.drawable.ic_success_2))

        assertEquals(2, screen.switchersContainer.childCount)
        val (chats, marks) = List(2) { ItemSettingsSwitcherBinding.bind(screen.switchersContainer.getChildAt(it)) }
        assertEquals(listOf("Chats", "Marks"), listOf(chats, marks).map { it.pushSwitcher.text.toString() })
        assertTrue(chats.pushSwitcher.isEnabled && chats.pushSwitcher.isChecked)
        assertEquals(View.GONE, chats.plugPushGroup.visibility)
        assertFalse(marks.pushSwitcher.isEnabled)
        assertEquals(View.VISIBLE, marks.plugPushGroup.visibility)
        chats.pushSwitcher.performClick()
        io.triggerActions()
        assertEquals("POST /mobile/v7.0/users/7/pushNotifications/settings", backend.calls().last())
        assertEquals(listOf("NewChatMessage", "false"),
            listOf("pushType", "isEnabled").map { backend.body(backend.requests.last())[it].asString })

        marks.plugPaidButton.performClick()
        idle()
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        assertEquals("Push", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)
    }
}
