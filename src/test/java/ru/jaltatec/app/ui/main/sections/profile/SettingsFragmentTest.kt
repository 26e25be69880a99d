/*
 * Opens the settings screen from the profile, with a chosen experiments object in the user's
 * context, and checks how night mode and the invitation switch respond. Each openSettings call
 * overwrites the context answer, opens a fresh profile through openProfile and taps its settings
 * row, so one test can open the screen twice with different experiments. With a paid-only dark
 * mode, the night option is disabled and its pay button leads to the payment screen. With both
 * experiments on, the extended title, the radio group and the invitation switch appear, and the
 * switch writes its state to settings. With no experiments, they are hidden.
 */
package ru.jaltatec.app.ui.main.sections.profile

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.FragmentSettingsBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsFragment
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/** The settings screen (J36), opened from the profile tab: night mode and the invitation switch by the context's experiments. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = TestBackend()
    /**
     * One deps object serves every open in a test, so the value the switch stores can be read back
     * from deps.settings.
     */
    private val deps = signedInAppDeps()

    @get:Rule
    val io = IoInPlace()

    /** The settings row of the profile tapped, the profile's context carrying [experiments]. */
    private fun openSettings(experiments: String): SettingsFragment {
        // Assigning, rather than getOrPut, replaces any earlier answer, so a second call in the
        // same test gets the new experiments.
        backend.answers["/mobile/v7.0/users/7/context"] = """{"contextPersons": [{"personId": 1}], "experiments": $experiments}"""
        val profile = openProfile(backend, deps)
        profile.requireView().findViewById<View>(R.id.settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return (profile.requireActivity() as MainActivity).shownScreen() as SettingsFragment
    }

    @Test
    fun lockedNightModeSendsTheUnpaidToPayment() {
        // mobileDarkModePaid makes night mode paid-only. This user is unpaid, so the night option
        // stays disabled and the pro container is shown.
        val settings = openSettings("""{"mobileDarkMode": true, "mobileDarkModePaid": true}""")
        val root = FragmentSettingsBinding.bind(settings.requireView())

        assertEquals(View.VISIBLE, root.enabledInProContainer.visibility)
        assertFalse(root.nightUIMode.isEnabled)
        root.plugPaidButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val app = settings.requireActivity() as MainActivity
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        // The payment screen is told it was opened from the dark-mode settings.
        assertEquals("DarkModeSettings", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)
    }

    @Test
    fun nightModeAndTheInvitationSwitchShowByTheirExperimentsAndTheSwitchIsStored() {
        val both = FragmentSettingsBinding.bind(openSettings("""{"mobileDarkMode": true, "communityInvitationExperiment": true}""").requireView())
        assertEquals(context.getString(R.string.settings_and_dark_mode2), both.settingsToolbar.title)
        assertEquals(View.VISIBLE, both.uiModeRadioGroup.visibility)
        // Without the paid flag, the system mode is checked, night mode is enabled and the pro
        // container is gone.
        assertEquals(listOf(true, true, View.GONE), listOf(both.systemUIMode.isChecked, both.nightUIMode.isEnabled, both.enabledInProContainer.visibility))
        assertEquals(View.VISIBLE, both.postInvitationSwitch.visibility)
        assertTrue(both.postInvitationSwitch.isChecked)
        // The switch starts on, and one click turns it off and stores false in
        // postInvitationShown.
        both.postInvitationSwitch.performClick()
        assertFalse(deps.settings.postInvitationShown)

        // A second open with an empty experiments object shows the plain title and hides both the
        // mode group and the switch.
        val none = FragmentSettingsBinding.bind(openSettings("{}").requireView())
        assertEquals(context.getString(R.string.settings), none.settingsToolbar.title)
        assertEquals(View.GONE, none.uiModeRadioGroup.visibility)
        assertEquals(View.GONE, none.postInvitationSwitch.visibility)
    }
}
