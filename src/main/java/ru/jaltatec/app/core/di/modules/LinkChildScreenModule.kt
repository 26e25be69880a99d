/*
 * Supplies the link child screen's presenter from its remote repository, retry manager and
 * settings, scoped once per component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.LinkChildPresenter
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.LinkChildRemoteRepository

@Module
class LinkChildScreenModule {

  /**
   * The call passes retryManager ahead of settingsRepository, following the constructor rather
   * than this parameter list.
   */
  @Provides
  @Singleton
  fun providesLinkChildPresenter(
    repository: LinkChildRemoteRepository,
    settingsRepository: SettingsRepository,
    retryManager: RetryManager,
  ) = LinkChildPresenter(
    repository,
    retryManager,
    settingsRepository
  )
}
