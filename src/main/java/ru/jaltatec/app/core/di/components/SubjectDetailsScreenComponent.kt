/*
 * Declares the Dagger component that injects network, system and subject details screen bindings
 * into a SubjectDetailsFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SubjectDetailsScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.SubjectDetailsFragment

/**
 * Singleton here scopes to one component instance, so each Factory.create call yields its own set
 * of cached objects.
 */
@Component(modules = [NetworkModule::class, SystemModule::class, SubjectDetailsScreenModule::class])
@Singleton
interface SubjectDetailsScreenComponent {
  fun inject(fragment: SubjectDetailsFragment)

  @Component.Factory
  interface Factory {
    fun create(@BindsInstance applicationContext: Context): SubjectDetailsScreenComponent
  }
}
