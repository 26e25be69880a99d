/*
 * Dagger component for the post details screen: the Factory takes a Context and builds a graph
 * from the network, system and post-details modules, and inject fills PostDetailsFragment's
 * injected fields from it.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.PostDetailsScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.post.views.PostDetailsFragment

@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        PostDetailsScreenModule::class
    ]
)
/**
 * Each component instance keeps its own Singleton-scoped bindings.
 */
@Singleton
interface AdsDetailsScreenComponent {

    fun inject(postDetailsFragment: PostDetailsFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AdsDetailsScreenComponent
    }
}
