package ru.jaltatec.app.ui.main.sections.profile

import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.room.Room
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.start.HostLocaleManager
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.profile.dialogs.SelectLanguageDialogFragment
import ru.jaltatec.app.ui.main.sections.profile.presenters.ProfilePresenter
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileLocalRepository
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileFragment

/** J34: the language picked in the profile's dialog goes to the backend, and the profile comes back in it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [HostLocaleManager::class])
class ProfileLanguageTest {

    @Test
    fun pickedLanguageIsSentAsItsCultureAndTheProfileShowsIt() {
        // The subscription service, which this test leaves out, binds as a plain binder (the profile reports it and goes on).
        shadowOf(RuntimeEnvironment.getApplication())
            .setComponentNameAndServiceForBindService(ComponentName(RuntimeEnvironment.getApplication(), PaymentStateCheckerService::class.java), Binder())
        val profile = ProfileFragment()
        showInMainGraph(profile)
        assertEquals("Settings", profile.requireView().findViewById<TextView>(R.id.settings).text)
        val backend = TestBackend()
        val deps = PresenterDeps("language_test").apply {
            settings.setLoginData(LoginResponse.Credentials(accessToken = "token", userId = 7, refreshToken = "refresh"), "parent")
        }
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDb::class.java).allowMainThreadQueries().build()
        profile.presenter = ProfilePresenter(ProfileRemoteRepositoryImpl(backend.api, deps.settings), ProfileLocalRepository(db),
            deps.retryManager, deps.settings, deps.subscription, AvatarChangeProvider(), ContextPersonProvider(), RuntimeEnvironment.getApplication())

        // AppCompat asks the first activity delegate it holds for the LocaleManager; those of earlier tests' activities, held
        // weakly until collected, would hand it one made without this test's host.
        val shownDelegate = (profile.requireActivity() as AppCompatActivity).delegate
        @Suppress("UNCHECKED_CAST")
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null)
            as MutableCollection<WeakReference<AppCompatDelegate>>).removeAll { it.get() !== shownDelegate }
        profile.parentFragmentManager.setFragmentResult(SelectLanguageDialogFragment.REQUEST_CODE,
            bundleOf(SelectLanguageDialogFragment.SELECTED_LANGUAGE to "ru"))
        val culture = { backend.calls().filter { "/cultures/" in it } }
        repeat(100) { if (culture().isEmpty()) Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("POST /mobile/v7.0/users/7/cultures/ru-RU"), culture())
        val shown = (ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single() as AppCompatActivity)
            .supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single().requireView()
        assertEquals("Настройки", shown.findViewById<TextView>(R.id.settings).text)
        assertEquals("Русский", shown.findViewById<TextView>(R.id.changeLanguage).text)
        db.close()
    }
}
