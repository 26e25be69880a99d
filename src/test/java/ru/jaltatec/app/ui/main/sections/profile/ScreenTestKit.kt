package ru.jaltatec.app.ui.main.sections.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import ru.jaltatec.app.core.NonConfigurationInstanceHolder
import android.os.Bundle
import org.robolectric.Robolectric
import ru.jaltatec.app.core.networking.responses.LoginResponse
import org.robolectric.RuntimeEnvironment
import ru.jaltatec.app.R
import ru.jaltatec.app.ui.main.general.MainActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.ExternalResource
import android.view.View
import androidx.room.Room
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.di.modules.ProfileScreenModule
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileLocalRepository
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileFragment

/**
 * Starts the app's MainActivity (its navigation opens the feed). [created] is given each fragment once its onCreate has
 * run, before its view exists (to hand a screen the test's presenter); [preCreated] before its onCreate (see [keepComponent]).
 */
fun startMainActivity(preCreated: (Fragment) -> Unit = {}, created: (Fragment) -> Unit = {}): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).apply {
        get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = preCreated(f)
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = created(f)
        }, true)
    }.setup().get()

/**
 * Keeps [component] as the Dagger component [fragment] keeps in its view models, so the screen injects itself from it,
 * for screens that inject and attach their presenter in onCreate (given from startMainActivity's preCreated).
 */
@Suppress("UNCHECKED_CAST")
fun <C> keepComponent(fragment: Fragment, component: C) {
    (ViewModelProvider(fragment)[NonConfigurationInstanceHolder::class.java] as NonConfigurationInstanceHolder<C>).nonConfigurationInstance = component
}

private val MainActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment

/** The activity's own navigation. */
val MainActivity.navigation: NavController get() = navHost.navController

/** The screen or sheet its navigation shows now. */
fun MainActivity.shownScreen(): Fragment = navHost.childFragmentManager.fragments.last()

/** Presenter deps over the app's own settings (which its screens and MainActivity read), signed in as user 7, "parent". */
fun signedInAppDeps(): PresenterDeps = PresenterDeps("${RuntimeEnvironment.getApplication().packageName}.storage").apply {
    settings.setLoginData(LoginResponse.Credentials(accessToken = "token", userId = 7), "parent")
}

/**
 * The app's MainActivity with its profile tab tapped, the profile's presenter built by ProfileScreenModule over [backend],
 * [deps] and [db]; [preCreated] and [created] as startMainActivity's, for the screens the profile opens.
 */
fun openProfile(backend: TestBackend, deps: PresenterDeps, db: ChatDb = Room.inMemoryDatabaseBuilder(deps.context, ChatDb::class.java)
    .allowMainThreadQueries().build(), preCreated: (Fragment) -> Unit = {}, created: (Fragment) -> Unit = {}): ProfileFragment {
    bindSubscriptionServiceAsPlainBinder()
    // A profile left on the back stack of an earlier test's activity reloads the context when a later test sets the
    // payment state: it gets a context it can show.
    backend.answers.getOrPut("/mobile/v7.0/users/${deps.settings.userId}/context") { """{"contextPersons": [{"personId": 1}]}""" }
    val app = startMainActivity(preCreated) {
        if (it is ProfileFragment) it.presenter = ProfileScreenModule().providesProfilePresenter(ProfileRemoteRepositoryImpl(backend.api,
            deps.settings), ProfileLocalRepository(db), deps.settings, deps.retryManager, deps.subscription, AvatarChangeProvider(),
            GlobalDependencyHolder.contextPersonProvider, deps.context)
        created(it)
    }
    app.findViewById<View>(R.id.profile_navigation_graph).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return app.shownScreen() as ProfileFragment
}

/** RxJava's io scheduler runs each task at once; the main thread stays the app's looper, which the test idles. */
class IoInPlace : ExternalResource() {
    override fun before() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    override fun after() = RxJavaPlugins.reset()
}
