/*
 * Dagger component for the children-position screen that combines the network, system and screen
 * modules and injects the result into ChildrenPositionFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.ChildrenPositionScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.ChildrenPositionFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        ChildrenPositionScreenModule::class
    ]
)
/**
 * Singleton bindings are shared only within one component instance, so each create call yields its
 * own copies, separate from the app-wide component's.
 */
@Singleton
interface ChildrenPositionScreenComponent {
    fun inject(fragment: ChildrenPositionFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): ChildrenPositionScreenComponent
    }
}
