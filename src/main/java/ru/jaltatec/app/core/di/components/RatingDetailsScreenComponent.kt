/*
 * Dagger component for the rating details screen: a Context from the Factory and the network,
 * system and rating-details modules form the graph from which inject fills RatingDetailsFragment's
 * fields.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.RatingDetailsScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.rating.view.RatingDetailsFragment

/**
 * Created per screen. Scoped bindings from NetworkModule and SystemModule are rebuilt for each
 * component instance.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        RatingDetailsScreenModule::class
    ]
)
@Singleton
interface RatingDetailsScreenComponent {

    fun inject(fragment: RatingDetailsFragment)

    @Component.Factory
    interface Factory {
        // The Context passed here is bound into the graph as given, for any provider that asks for
        // a Context.
        fun create(@BindsInstance applicationContext: Context): RatingDetailsScreenComponent
    }
}
