/*
 * Dagger module for the post details screen. It exposes the PostPipeline held by
 * GlobalDependencyHolder as a graph binding, then passes that pipeline, together with the post
 * repository, retry manager and settings, into a single PostDetailsPresenter per component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.post.presenters.PostDetailsPresenter
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline
import ru.jaltatec.app.ui.main.sections.post.repositories.PostRepository

@Module
class PostDetailsScreenModule {

    /**
     * Puts the holder's shared pipeline into the graph, so the presenter provider below can take
     * it as a parameter and code that reads the holder directly gets the same object.
     */
    @Provides
    @Singleton
    fun providePostPipeline(): PostPipeline =
        GlobalDependencyHolder.postPipeline

    @Provides
    @Singleton
    fun providePostDetailsPresenter(
        remoteRepository: PostRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager,
        postPipeline: PostPipeline

    ): PostDetailsPresenter {
        return PostDetailsPresenter(
            remoteRepository,
            retryManager,
            settingsRepository,
            postPipeline
        )
    }

}
