package ru.jaltatec.app.ui.main.sections.profile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleRegistry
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
