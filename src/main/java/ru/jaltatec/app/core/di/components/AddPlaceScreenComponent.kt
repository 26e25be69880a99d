package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.AddPlaceScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.AddPlaceFragment

/**
 * Per-screen graph of the add-place screen; its singletons live as long as the component the
 * fragment keeps.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        AddPlaceScreenModule::class
    ]
)
@Singleton
interface AddPlaceScreenComponent {
    fun inject(addPlaceFragment: AddPlaceFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): AddPlaceScreenComponent
    }
}
