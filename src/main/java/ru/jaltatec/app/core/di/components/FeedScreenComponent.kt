/*
 * Dagger component for the feed screen: a Context from the Factory and the network, system and
 * feed-screen modules form the graph that fills FeedFragment's injected fields.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.FeedScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        FeedScreenModule::class
    ]
)
/**
 * Singleton bindings are shared only within one component instance.
 */
@Singleton
interface FeedScreenComponent {

    fun inject(feedFragment: FeedFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): FeedScreenComponent
    }
}
