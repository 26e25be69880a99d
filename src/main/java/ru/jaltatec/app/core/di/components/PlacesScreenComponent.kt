package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.PlacesScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesFragment

/**
 * Per-screen graph of the places screen; its singletons live as long as the component the
 * fragment keeps.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        PlacesScreenModule::class
    ]
)
@Singleton
interface PlacesScreenComponent {
    fun inject(placesFragment: PlacesFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): PlacesScreenComponent
    }
}
