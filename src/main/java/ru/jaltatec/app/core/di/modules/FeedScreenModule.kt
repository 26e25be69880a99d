/*
 * Supplies the feed screen's presenter and the post pipeline it consumes, both scoped once per
 * component. The pipeline is read from GlobalDependencyHolder rather than built here, and is
 * passed to the presenter together with the feed repository, retry manager, settings, subscription
 * state, new content indicators, context person and avatar change providers.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IAvatarChangeProvider
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.feed.presenters.FeedPresenter
import ru.jaltatec.app.ui.main.sections.feed.repositories.FeedRepository
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline

@Module
class FeedScreenModule {

  /**
   * Scoping caches the first value read from the holder, so later changes to
   * GlobalDependencyHolder.postPipeline are not seen by this component.
   */
  @Provides
  @Singleton
  fun providePostPipeline(): PostPipeline = GlobalDependencyHolder.postPipeline

  @Provides
  @Singleton
  fun providesFeedPresenter(
    repository: FeedRepository,
    settingsRepository: SettingsRepository,
    retryManager: RetryManager,
    subscriptionStateProvider: ISubscriptionStateProvider,
    postPipeline: PostPipeline,
    newContentIndicatorsProvider: INewContentIndicatorsProvider,
    contextPersonProvider: IContextPersonProvider,
    avatarChangeProvider: IAvatarChangeProvider
  ): FeedPresenter {
    return FeedPresenter(
      repository,
      retryManager,
      settingsRepository,
      subscriptionStateProvider,
      postPipeline,
      newContentIndicatorsProvider,
      contextPersonProvider,
      avatarChangeProvider
    )
  }
}
