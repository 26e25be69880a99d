package ru.jaltatec.app.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import okhttp3.internal.tls.OkHostnameVerifier
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import ru.jaltatec.app.R
import ru.jaltatec.app.ui.main.general.MainActivity

/**
 * The program's start (README): Robolectric, as the host, creates the Application named in the
 * manifest (DnevnikApp) and launches the launcher activity, MainActivity. Each activity the app
 * then starts is launched in turn, as Android would, while Robolectric's clock moves with real
 * time; HostServices runs the services the app starts or binds, HostAccountManager its account
 * manager. It prints the screen it reaches and saves it as a PNG (start.png beside the working
 * directory, or -Dstart.png=FILE). With -Dstart.user and -Dstart.password it types them into the
 * login screen and taps its button, as the user would.
 * Run by `bash start`, not by the test suite (the name matches none of surefire's patterns).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [HostAccountManager::class, HostServices::class])
class AppStart {
    private var clock = System.currentTimeMillis()

    @Test
    fun start() {
        // Android's platform verifier checks the host name; the JVM's default refuses every host.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(app, MainActivity::class.java)
        val stack = mutableListOf(Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup())
        println("Started: ${stack.last().get().javaClass.name}")
        var signedIn = false
        val deadline = System.currentTimeMillis() + WAIT_MS
        while (System.currentTimeMillis() < deadline) {
            idle()
            if (stack.size > 1 && stack.last().get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                println("Finished, back to: ${stack.last().get().javaClass.name}")
            }
            if (!signedIn && USER != null) signedIn = signIn(stack.last().get())
            val next = shadowOf(app).nextStartedActivity ?: shadowOf(stack.last().get()).nextStartedActivity
            if (next == null) {
                Thread.sleep(100)
                continue
            }
            val name = next.component?.className ?: app.packageManager.resolveActivity(next, 0)?.activityInfo?.name
            if (name == null) {
                println("Not an activity of this app, left to Android: $next")
                continue
            }
            stack.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), next).setup())
            println("Started: $name")
        }
        idle()
        val screen = stack.last().get()
        val fragment = (screen as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.flatMap { listOf(it) + it.childFragmentManager.fragments }
            ?.lastOrNull { it.isVisible }
        println("Screen reached: ${screen.javaClass.simpleName}" + (fragment?.let { " / ${it.javaClass.simpleName}" } ?: ""))
        savePng(screen)
    }

    /** Fills the login screen's fields and taps its button, if this screen shows them. */
    private fun signIn(screen: Activity): Boolean {
        val login = screen.findViewById<EditText>(R.id.login) ?: return false
        val button = screen.findViewById<View>(R.id.loginButton) ?: return false
        login.setText(USER)
        screen.findViewById<EditText>(R.id.password).setText(System.getProperty("start.password"))
        println("Signing in as $USER")
        button.performClick()
        return true
    }

    private fun idle() {
        repeat(20) {
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock))
            clock = now
            Thread.sleep(50)
        }
    }

    private fun savePng(screen: Activity) {
        val root = screen.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("start.png") ?: "start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved: $file")
    }

    companion object {
        private val USER = System.getProperty("start.user")?.takeIf { it.isNotEmpty() }
        private val WAIT_MS = (System.getProperty("start.wait.seconds") ?: "15").toLong() * 1000
    }
}
