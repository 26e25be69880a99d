/*
 * Dagger component for the main activity: the Factory's Context and the network, system,
 * main-screen and database modules form the graph, and inject fills MainActivity's fields.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.DatabaseModule
import ru.jaltatec.app.core.di.modules.MainScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.general.MainActivity

/**
 * Graph of the main activity. DatabaseModule gives the chat cache that the chat dispatcher needs.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        MainScreenModule::class,
        DatabaseModule::class
    ]
)
/**
 * Singleton-scoped bindings here exist once per component instance and are not shared with any
 * screen component built separately.
 */
@Singleton
interface MainScreenComponent {

    fun inject(activity: MainActivity)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): MainScreenComponent
    }
}
