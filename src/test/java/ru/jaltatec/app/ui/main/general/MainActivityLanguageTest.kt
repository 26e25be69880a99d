package ru.jaltatec.app.ui.main.general

import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.utils.DateFormat

/** J7: the start takes the system's language, when locale_config lists it, as the app's; the screens' dates are formatted in it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "ru")
class MainActivityLanguageTest {

    @Test
    fun afterTheStartDatesAreFormattedInTheAppLanguage() {
        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertEquals("ru", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        // 15 January 2024, 12:00 UTC
        assertEquals("15 января 2024", DateFormat.dateFromTimestamp(1705320000L, DateFormat.HUMAN_FORMAT_13))
    }
}
