/*
 * Dagger component for the mark details screen: a Context from the Factory and the network, system
 * and mark-details modules make the graph that fills MarkDetailsFragment's injected fields.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.MarkDetailsScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.feed.markDetails.view.MarkDetailsFragment

/**
 * Created per screen. Scoped bindings from NetworkModule and SystemModule are rebuilt for each
 * component instance.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        MarkDetailsScreenModule::class
    ]
)
@Singleton
interface MarkDetailsScreenComponent {

    fun inject(fragment: MarkDetailsFragment)

    @Component.Factory
    interface Factory {
        // The Context passed here, of whatever kind the caller supplies, becomes the graph's
        // Context binding.
        fun create(@BindsInstance applicationContextParam: Context): MarkDetailsScreenComponent
    }
}
