/*
 * Dagger component that builds the push-check screen's graph from the network, system and screen
 * modules and injects it into CheckPushFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.CheckPushScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        CheckPushScreenModule::class
    ]
)
@Singleton
interface CheckPushScreenComponent {

    fun inject(fragment: CheckPushFragment)

    @Component.Factory
    interface Factory {
        // The given Context becomes a binding that any of the listed modules can request.
        fun create(@BindsInstance applicationContext: Context): CheckPushScreenComponent
    }
}
