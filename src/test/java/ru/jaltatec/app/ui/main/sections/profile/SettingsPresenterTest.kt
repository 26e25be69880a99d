package ru.jaltatec.app.ui.main.sections.profile

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.di.modules.SettingsScreenModule
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsView

/** The settings screen (J36): night mode and the invitation switch by their experiments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsPresenterTest {

    private class RecordingView : SettingsView {
        var uiMode: Pair<Int?, Boolean>? = null
        var postInvitation: Pair<Boolean, Boolean>? = null
        var darkModeTitle: Boolean? = null
        override fun initUIModeSwitcher(defaultMode: Int?, isRestricted: Boolean) { uiMode = defaultMode to isRestricted }
        override fun setMainRatingSettingChecked(isChecked: Boolean) {}
        override fun setPostInvitationSwitchChecked(isChecked: Boolean, visibility: Boolean) { postInvitation = isChecked to visibility }
        override fun initToolbar(mobileDarkModeEnabled: Boolean) { darkModeTitle = mobileDarkModeEnabled }
        override fun showError(throwable: Throwable) { throw throwable }
        override fun displayProgress(visibility: Boolean) {}
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
    }

    @get:Rule
    val rx = TrampolineSchedulers()

    private fun attach(experiments: String) = RecordingView().also {
        val settings = PresenterDeps("settings_test", """{"experiments": $experiments}""").settings
        SettingsScreenModule().providesSettingsPresenter(settings, SubscriptionStateProvider.init(settings)).onAttachView(it, startedLifecycle())
    }

    @Test
    fun nightModeAndTheInvitationSwitchShowByTheirExperiments() {
        assertEquals(true to true, attach("""{"mobileDarkMode": true, "communityInvitationExperiment": true}""").postInvitation)
        val view = attach("""{"mobileDarkMode": true}""")
        assertEquals(true, view.darkModeTitle)
        assertEquals(-1 to false, view.uiMode)
        assertEquals(true to false, view.postInvitation)
        val none = attach("{}")
        assertEquals(null, none.uiMode)
        assertEquals(false, none.darkModeTitle)
    }
}
