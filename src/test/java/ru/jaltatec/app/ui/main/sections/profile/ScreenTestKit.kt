package ru.jaltatec.app.ui.main.sections.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import android.os.Bundle
import org.robolectric.Robolectric
import ru.jaltatec.app.R
import ru.jaltatec.app.ui.main.general.MainActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** A started screen lifecycle for presenters that take one. */
fun startedLifecycle(): Lifecycle = object : LifecycleOwner {
    override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.STARTED }
}.lifecycle

/** Stands in for the fragment and dialog navigators of the app's graph: records the destinations opened. */
class RecordingNavigator(private val name: String, private val opened: MutableList<Pair<Int, Bundle?>>) : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(name)
    override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination {
        opened.add(destination.id to args)
        return destination
    }
    override fun popBackStack() = true
}

/**
 * Shows [fragment] in an AppCompat activity (as MainActivity is one) whose content has the app's main
 * navigation graph; returns the destinations (id and arguments) it then opens. [created] is given each fragment once
 * its onCreate has run.
 */
fun showInMainGraph(fragment: Fragment, created: (Fragment) -> Unit = {}): List<Pair<Int, Bundle?>> {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
    val opened = mutableListOf<Pair<Int, Bundle?>>()
    val navController = NavHostController(activity).apply {
        navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment", opened))
        navigatorProvider.addNavigator("dialog", RecordingNavigator("dialog", opened))
        setGraph(R.navigation.main_navigation_graph)
    }
    opened.clear()
    val content = activity.findViewById<android.view.View>(android.R.id.content)
    Navigation.setViewNavController(content, navController)
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = created(f)
    }, true)
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    return opened
}

/**
 * Starts the app's MainActivity (its navigation opens the feed). [created] is given each fragment once its onCreate has
 * run, before its view exists (to hand a screen the test's presenter).
 */
fun startMainActivity(created: (Fragment) -> Unit = {}): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).apply {
        get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = created(f)
        }, true)
    }.setup().get()

private val MainActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment

/** The activity's own navigation. */
val MainActivity.navigation: NavController get() = navHost.navController

/** The screen or sheet its navigation shows now. */
fun MainActivity.shownScreen(): Fragment = navHost.childFragmentManager.fragments.last()
