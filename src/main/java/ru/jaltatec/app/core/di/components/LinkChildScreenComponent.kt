/*
 * Dagger component for the link-child screen that combines the network, system and screen modules
 * and injects them into LinkChildFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.LinkChildScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.LinkChildFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        LinkChildScreenModule::class
    ]
)
@Singleton
interface LinkChildScreenComponent {
    fun inject(fragment: LinkChildFragment)

    @Component.Factory
    interface Factory {
        // Returns a new component on every call, so two fragments injected from separate calls do
        // not share singleton bindings.
        fun create(@BindsInstance applicationContext: Context): LinkChildScreenComponent
    }
}
