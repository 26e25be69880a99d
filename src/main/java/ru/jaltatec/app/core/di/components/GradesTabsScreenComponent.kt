/*
 * Dagger component for the grades tabs screen, built from the system and screen modules; unlike
 * the other screen components, it lists no NetworkModule.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.GradesTabsScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.grades.views.GradesTabsFragment

@Component(
    modules = [
        SystemModule::class,
        GradesTabsScreenModule::class
    ]
)
@Singleton
interface GradesTabsScreenComponent {

    fun inject(fragment: GradesTabsFragment)

    @Component.Factory
    interface Factory {
        // The Context given here is bound into the graph for both modules to draw on.
        fun create(@BindsInstance applicationContext: Context): GradesTabsScreenComponent
    }
}
