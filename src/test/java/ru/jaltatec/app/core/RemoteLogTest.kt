package ru.jaltatec.app.core

import android.os.Bundle
import android.os.Looper
import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.start.HostServices
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.esiaauthorizator.view.LinkedUsersFragment
import ru.jaltatec.esiaauthorizator.view.RemoteLogger

/**
 * J46: a screen the app logs goes through RemoteLogIntentService, run as the start's host runs it, to Firebase Analytics.
 * A sandbox of its own (an instrumented package that holds nothing): Firebase's measurement is set up once a sandbox, and
 * the other tests start it without the permissions the host grants.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostServices::class], instrumentedPackages = ["ru.jaltatec.app.core.remotelog"])
class RemoteLogTest {

    @Test
    fun loggedScreenReachesFirebaseAnalyticsThroughTheService() {
        val app = RuntimeEnvironment.getApplication() as DnevnikApp
        val events = LinkedBlockingQueue<Pair<String, Bundle>>()
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { _, name, params, _ -> events.add(name to params) }

        // The ESIA screens log through the app, their RemoteLogger.
        val logger: RemoteLogger = app
        logger.logScreen(LinkedUsersFragment::class.java, app)

        // Firebase's own events (named "_...") may come first; the main thread runs the service's start.
        val (name, params) = generateSequence {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            events.poll(200, TimeUnit.MILLISECONDS) ?: ("_" to Bundle())
        }.take(100).first { !it.first.startsWith("_") }
        assertEquals("screen", name)
        assertEquals(LinkedUsersFragment::class.java.name, params.getString("screen"))
    }
}
