/*
 * Dagger component for the report-details screen that joins the network, system and screen modules
 * and fills the injected fields of ReportDetailsFragment.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.ReportDetailsScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        ReportDetailsScreenModule::class
    ]
)
/**
 * The component instance holds its scoped bindings, so they last only as long as the caller keeps
 * that instance.
 */
@Singleton
interface ReportDetailsScreenComponent {

    fun inject(fragment: ReportDetailsFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): ReportDetailsScreenComponent
    }
}
