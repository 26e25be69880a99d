/*
 * Dagger component for the settings screen, built from the network, system, database and
 * settings-screen modules, that injects SettingsFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.DatabaseModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SettingsScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        DatabaseModule::class,
        SettingsScreenModule::class
    ]
)
@Singleton
interface SettingsScreenComponent {

    fun inject(fragment: SettingsFragment)

    @Component.Factory
    interface Factory {
        // The Context becomes a graph binding; because each call makes a new component, its
        // singletons are separate from those of the app-wide and profile components.
        fun create(@BindsInstance applicationContext: Context): SettingsScreenComponent
    }
}
