/*
 * Dagger component that wires the grades-by-subject screen from the network, system and screen
 * modules and injects them into GradesBySubjectFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.GradesBySubjectScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.grades.views.GradesBySubjectFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        GradesBySubjectScreenModule::class
    ]
)
/**
 * Singleton here means one instance per component instance, not per process; a new component from
 * the factory starts with fresh ones.
 */
@Singleton
interface GradesBySubjectScreenComponent {

    fun inject(fragment: GradesBySubjectFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): GradesBySubjectScreenComponent
    }
}
