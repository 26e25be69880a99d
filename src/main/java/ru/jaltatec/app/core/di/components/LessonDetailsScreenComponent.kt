/*
 * Dagger component for the lesson details screen: the Factory takes a Context and returns a graph
 * of the network, system and lesson-details modules, from which inject fills
 * LessonDetailsFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.LessonDetailsScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.LessonDetailsFragment

/**
 * Lesson details screen. Singletons live as long as the component the fragment keeps across
 * configuration changes.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        LessonDetailsScreenModule::class
    ]
)
@Singleton
interface LessonDetailsScreenComponent {
    fun inject(fragment: LessonDetailsFragment)

    @Component.Factory
    interface Factory {
        // The Context passed in is bound into the graph as given, and each call yields a new,
        // separate component.
        fun create(@BindsInstance applicationContext: Context): LessonDetailsScreenComponent
    }
}
