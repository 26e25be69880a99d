package ru.jaltatec.app.ui.main.sections.profile

import android.content.Context
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsFragment
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/** The settings screen (J36) of an unpaid user under the paid night mode: night locked, "plug PRO" opens the subscription screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun lockedNightModeSendsTheUnpaidToPayment() {
        val context = RuntimeEnvironment.getApplication()
        StorageImpl(context.getSharedPreferences("${context.packageName}.storage", Context.MODE_PRIVATE))
            .storeUserContext(Gson().fromJson("""{"experiments": {"mobileDarkMode": true, "mobileDarkModePaid": true}}""",
                UserContextResponse::class.java))
        val app = startMainActivity()
        app.navigation.navigate(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val root = (app.shownScreen() as SettingsFragment).requireView()

        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.enabledInProContainer).visibility)
        assertFalse(root.findViewById<View>(R.id.nightUIMode).isEnabled)
        root.findViewById<View>(R.id.plugPaidButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        assertEquals("DarkModeSettings", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)
    }
}
