/*
 * Dagger component for the FAQ screen that assembles the network, system and FAQ-screen modules
 * and injects them into FaqFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.FaqScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        FaqScreenModule::class
    ]
)
@Singleton
interface FaqScreenComponent {

    fun inject(fragment: FaqFragment)

    @Component.Factory
    interface Factory {
        // Each call builds a new graph, and the Context passed in is bound for the modules to use.
        fun create(@BindsInstance applicationContext: Context): FaqScreenComponent
    }
}
