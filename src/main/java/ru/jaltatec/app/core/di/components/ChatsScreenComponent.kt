/*
 * Dagger component for the chat list: built by its Factory from a Context, it assembles the
 * network, system, chats-screen and database modules and injects ChatsFragment's fields.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.ChatsScreenModule
import ru.jaltatec.app.core.di.modules.DatabaseModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ChatsFragment

/**
 * Chat list screen. Singletons live as long as the component the fragment keeps across
 * configuration changes.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        ChatsScreenModule::class,
        DatabaseModule::class
    ]
)
@Singleton
interface ChatsScreenComponent {
    fun inject(fragment: ChatsFragment)

    @Component.Factory
    interface Factory {
        // The Context given here is bound as the graph's Context, and every create call returns a
        // new component with its own Singleton instances.
        fun create(@BindsInstance applicationContextParam: Context): ChatsScreenComponent
    }
}
