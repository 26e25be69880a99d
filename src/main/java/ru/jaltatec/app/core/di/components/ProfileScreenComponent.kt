/*
 * Dagger component for the profile screen that injects ProfileFragment; besides the network and
 * system modules, it also lists DatabaseModule, as the app-wide component does.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.DatabaseModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.ProfileScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.profile.views.ProfileFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        DatabaseModule::class,
        ProfileScreenModule::class
    ]
)
@Singleton
interface ProfileScreenComponent {

    fun inject(fragment: ProfileFragment)

    @Component.Factory
    interface Factory {
        // The Context bound here is available to all four modules, and each create call builds a
        // separate graph.
        fun create(@BindsInstance applicationContext: Context): ProfileScreenComponent
    }
}
