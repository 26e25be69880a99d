package ru.jaltatec.app.ui.main.sections.profile

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.di.modules.SettingsScreenModule
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsPresenter
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsView

/** The settings screen (J36): the stored switches, and night mode and the invitation switch by their experiments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsPresenterTest {

    private class RecordingView : SettingsView {
        var uiMode: Pair<Int?, Boolean>? = null
        var mainRating: Boolean? = null
        var postInvitation: Pair<Boolean, Boolean>? = null
        var darkModeTitle: Boolean? = null
        override fun initUIModeSwitcher(defaultMode: Int?, isRestricted: Boolean) { uiMode = defaultMode to isRestricted }
        override fun setMainRatingSettingChecked(isChecked: Boolean) { mainRating = isChecked }
        override fun setPostInvitationSwitchChecked(isChecked: Boolean, visibility: Boolean) { postInvitation = isChecked to visibility }
        override fun initToolbar(mobileDarkModeEnabled: Boolean) { darkModeTitle = mobileDarkModeEnabled }
        override fun showError(throwable: Throwable) { throw throwable }
        override fun displayProgress(visibility: Boolean) {}
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
    }

    @get:Rule
    val rx = TrampolineSchedulers()

    private fun attach(settings: StorageImpl): Pair<SettingsPresenter, RecordingView> {
        val view = RecordingView()
        return SettingsScreenModule().providesSettingsPresenter(settings, SubscriptionStateProvider.init(settings))
            .also { it.onAttachView(view, startedLifecycle()) } to view
    }

    private fun attach(experiments: String) = attach(PresenterDeps("settings_test", """{"experiments": $experiments}""").settings)

    @Test
    fun theChosenSettingsAreKept() {
        val (presenter, view) = attach("""{"mobileDarkMode": true, "communityInvitationExperiment": true}""")
        assertEquals(true, view.darkModeTitle)
        assertEquals(true to true, view.postInvitation)
        assertEquals(true, view.mainRating)

        presenter.setDefaultMode(AppCompatDelegate.MODE_NIGHT_YES)
        presenter.setMainRatingSetting(false)
        presenter.setPostInvitationShown(false)
        val (_, reopened) = attach(presenter.settingsRepository as StorageImpl)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES to false, reopened.uiMode)
        assertEquals(false, reopened.mainRating)
        assertEquals(false to true, reopened.postInvitation)
    }

    @Test
    fun freeNightModeIsOpenAndTheInvitationSwitchHiddenWithoutItsExperiments() {
        val (_, view) = attach("""{"mobileDarkMode": true}""")
        assertEquals(-1 to false, view.uiMode)
        assertEquals(true to false, view.postInvitation)
        val (_, none) = attach("{}")
        assertEquals(null, none.uiMode)
        assertEquals(false, none.darkModeTitle)
    }
}
