package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.core.di.modules.WeeklyDayBookScreenModule
import ru.jaltatec.app.ui.main.sections.daybook.view.WeeklyDayBookFragment

/**
 * Weekly day book screen. Singletons live as long as the component the fragment keeps across
 * configuration changes.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        WeeklyDayBookScreenModule::class
    ]
)
@Singleton
interface WeeklyDayBookScreenComponent {
    fun inject(weeklyDayBookFragment: WeeklyDayBookFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContextParam: Context): WeeklyDayBookScreenComponent
    }
}
