/*
 * Dagger component for the conversation screen: a Context from the Factory and the network,
 * system, chat-details and database modules make up the graph, and inject fills
 * ChatDetailsFragment's fields from it.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.ChatDetailsScreenModule
import ru.jaltatec.app.core.di.modules.DatabaseModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.ChatDetailsFragment

/**
 * Conversation screen. Singletons live as long as the component the fragment keeps across
 * configuration changes.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        ChatDetailsScreenModule::class,
        DatabaseModule::class
    ]
)
@Singleton
interface ChatDetailsScreenComponent {
    fun inject(chatsFragment: ChatDetailsFragment)

    @Component.Factory
    interface Factory {
        // Each call builds a separate component with its own scoped instances, and the Context
        // passed in becomes the graph's Context binding.
        fun create(@BindsInstance applicationContext: Context): ChatDetailsScreenComponent
    }
}
