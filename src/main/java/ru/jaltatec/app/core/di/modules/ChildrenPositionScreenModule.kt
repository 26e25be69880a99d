/*
 * Supplies the children position screen's presenter, combining the position repository, retry
 * manager, settings and subscription state provider, scoped once per component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.ChildrenPositionPresenter
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.ChildrenPositionRemoteRepository

@Module
class ChildrenPositionScreenModule {

  /**
   * Parameters are resolved by type; the call passes retryManager ahead of settingsRepository,
   * matching the presenter's constructor rather than this parameter list.
   */
  @Provides
  @Singleton
  fun provideChildrenPositionPresenter(
    remoteRepository: ChildrenPositionRemoteRepository,
    settingsRepository: SettingsRepository,
    retryManager: RetryManager,
    subscriptionStateProvider: ISubscriptionStateProvider
  ) = ChildrenPositionPresenter(
      remoteRepository,
      retryManager,
      settingsRepository,
      subscriptionStateProvider
    )
}
