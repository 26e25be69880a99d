package ru.jaltatec.app.ui.main.sections.profile

import android.content.Context
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.CheckPushScreenModule
import ru.jaltatec.app.core.networking.models.Tumbler
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.login.startFirebase
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushRepositoryImpl
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushView

/** J38: the push check's steps through CheckPushPresenter as CheckPushScreenModule makes it, and the push switches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CheckPushPresenterTest {

    /** The io scheduler, whose pauses between the steps (a second each, a minute for the push) the test lets pass. */
    private val io = TestScheduler()
    private val backend = TestBackend { request ->
        when {
            !request.url.encodedPath.endsWith("/settings") -> "{}"
            request.method == "GET" -> """{"settings": [{"pushType": "NewMark", "name": "Marks", "isEnabled": true}]}"""
            else -> """{"setting": {"pushType": "NewMark", "isEnabled": false}}"""
        }
    }
    private val deps = PresenterDeps("check_push", """{"info": {"userId": 7, "personId": 31}}""")
    private val calls = RecordedCalls()

    @Before
    fun schedulers() {
        RxJavaPlugins.setIoSchedulerHandler { io }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun states(step: String) = calls.of(step).map { it[0].toString() }

    /** The FCM token an earlier registration left where Firebase Messaging keeps it (this host has no Play services). */
    private fun deviceHoldsToken(token: String) {
        val context = deps.context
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

    @Test
    fun stepsRegisterTheTokenAndSendATestPushThenTheSwitchesAreLoadedAndSet() {
        deviceHoldsToken("fcm-token")
        val presenter = CheckPushScreenModule()
            .provideChildrenPositionPresenter(CheckPushRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.context)
        presenter.onAttachView(calls.view<CheckPushView>(deps.context), null)

        presenter.checkAllNotificationSettings()
        val end = System.currentTimeMillis() + 10_000
        while (backend.requests.size < 2 && System.currentTimeMillis() < end) {
            io.advanceTimeBy(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle() // the token arrives on the main thread
            Thread.sleep(20)
        }
        // No Play services here: that step fails and the others go on.
        assertEquals(listOf("InProgress", "Error"), states("displayGoogleServicesState"))
        assertEquals(listOf("InProgress", "Success"), states("displayAppSettingsState"))
        assertEquals(listOf("InProgress", "Success"), states("displayRegisterTokenState"))
        assertEquals(listOf("POST /mobile/v7.0/pushNotifications/google/register", "POST /mobile/v7.0/persons/31/push"), backend.calls())
        assertEquals("DeviceToken=fcm-token", backend.requests[0].bodyText())
        assertEquals("fcm-token", backend.body(backend.requests[1])["deviceToken"].asString)
        // The test push arrives (MessagingService's broadcast) within the minute the check waits for it.
        presenter.handleTestPushReceive()
        io.advanceTimeBy(1, TimeUnit.MINUTES)
        assertEquals(listOf("InProgress", "Success"), states("displayTestNotificationState"))

        presenter.getPushSettings()
        io.triggerActions()
        assertEquals(listOf("NewMark"), (calls.last("showSwitchersState")[0] as List<*>).map { (it as Tumbler).pushType })
        presenter.togglePushSetting("NewMark", false)
        io.triggerActions()
        assertEquals("POST /mobile/v7.0/users/7/pushNotifications/settings", backend.calls().last())
        assertEquals(listOf("NewMark", "false"), listOf("pushType", "isEnabled").map { backend.body(backend.requests.last())[it].asString })
    }
}
