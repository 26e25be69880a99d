/*
 * Dagger component for the final-grades screen that merges the network, system and screen modules
 * and fills the injected fields of FinalGradesFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.FinalGradesScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.grades.views.FinalGradesFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        FinalGradesScreenModule::class
    ]
)
@Singleton
interface FinalGradesScreenComponent {

    /**
     * Only fields of FinalGradesFragment and its supertypes are filled; a subclass's own fields
     * are not.
     */
    fun inject(fragment: FinalGradesFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): FinalGradesScreenComponent
    }
}
