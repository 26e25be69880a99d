package ru.jaltatec.app.ui.main.sections.profile

import android.content.Context
import android.view.View
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsFragment

/** The settings screen (J36) of an unpaid user under the paid night mode: night locked, "plug PRO" opens the subscription screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsFragmentTest {

    @Test
    fun lockedNightModeSendsTheUnpaidToPayment() {
        val context = RuntimeEnvironment.getApplication()
        StorageImpl(context.getSharedPreferences("${context.packageName}.storage", Context.MODE_PRIVATE))
            .storeUserContext(Gson().fromJson("""{"experiments": {"mobileDarkMode": true, "mobileDarkModePaid": true}}""",
                UserContextResponse::class.java))
        val settings = SettingsFragment()
        val opened = showInMainGraph(settings)
        val root = settings.requireView()

        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.enabledInProContainer).visibility)
        assertFalse(root.findViewById<View>(R.id.nightUIMode).isEnabled)
        root.findViewById<View>(R.id.plugPaidButton).performClick()
        assertEquals(R.id.paymentFragment, opened.single().first)
        assertEquals("DarkModeSettings", opened.single().second?.getString("callingScreenName"))
    }
}
