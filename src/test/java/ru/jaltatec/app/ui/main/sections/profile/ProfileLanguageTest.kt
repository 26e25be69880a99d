/*
 * Changes the app language from the profile. Tapping the language row opens the language dialog
 * with the languages uz, ru and en, and picking the Russian row posts the ru-RU culture for user
 * 7. The profile then shows its texts in Russian. The backend call happens off the main thread, so
 * the test polls the recorded calls before idling the looper. Afterwards the shown screen is
 * looked up again through the single resumed MainActivity rather than through the activity held at
 * the start.
 */
package ru.jaltatec.app.ui.main.sections.profile

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.start.HostLocaleManager
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.profile.dialogs.SelectLanguageDialogFragment
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileFragment

/** J34: the language picked in the profile's dialog goes to the backend, and the profile comes back in it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostLocaleManager::class])
class ProfileLanguageTest {

    @Test
    fun pickedLanguageIsSentAsItsCultureAndTheProfileShowsIt() {
        val backend = TestBackend()
        val profile = openProfile(backend, signedInAppDeps())
        val app = profile.requireActivity() as MainActivity
        // Clicks, then runs the tasks pending on the main looper.
        val tap = { view: View -> view.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        // Before the change, the settings row reads in English.
        assertEquals("Settings", profile.requireView().findViewById<TextView>(R.id.settings).text)
        tap(profile.requireView().findViewById(R.id.changeLanguage))
        assertEquals(R.id.selectLanguageDialogFragment, app.navigation.currentDestination?.id)
        val languages = SelectLanguageDialogFragment.LanguagesWrapper(listOf("uz", "ru", "en"))
        assertEquals(languages, app.navigation.currentBackStackEntry?.arguments?.getSerializable("languagesWrapper"))

        // AppCompat asks the first activity delegate it holds for the LocaleManager; those of earlier tests' activities, held
        // weakly until collected, would hand it one made without this test's host.
        @Suppress("UNCHECKED_CAST")
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null)
            as MutableCollection<WeakReference<AppCompatDelegate>>).removeAll { it.get() !== app.delegate }
        // The row is found by its shown label, so the pick does not depend on the order of the
        // rows.
        val rows = ((app.shownScreen() as SelectLanguageDialogFragment).dialog as AlertDialog).listView
        val russian = (0 until rows.count).single { rows.adapter.getItem(it) == "Russian" }
        // performItemClick passes the row view, its position and its item id, as a real tap would,
        // which fires the list's item listener.
        rows.performItemClick(rows.getChildAt(russian), russian, rows.adapter.getItemId(russian))
        val culture = { backend.calls().filter { "/cultures/" in it } }
        // Sleeps 20 ms at a time, at most 100 times (2 s), and only while no culture call has been
        // recorded. If the call never comes, the assertion below fails.
        repeat(100) { if (culture().isEmpty()) Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one culture call is made, with ru sent as ru-RU.
        assertEquals(listOf("POST /mobile/v7.0/users/7/cultures/ru-RU"), culture())
        // The screen is read from the activity that is resumed now, which shows the profile in the
        // new language.
        val shown = (ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as MainActivity)
            .shownScreen().requireView()
        assertEquals("Настройки", shown.findViewById<TextView>(R.id.settings).text)
        assertEquals("Русский", shown.findViewById<TextView>(R.id.changeLanguage).text)
    }
}
