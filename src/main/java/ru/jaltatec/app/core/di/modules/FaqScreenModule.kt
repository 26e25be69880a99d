/*
 * Supplies the FAQ screen's presenter from the profile remote repository, retry manager, settings
 * and subscription state provider, scoped once per component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.profile.faq.presenter.FaqPresenter
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepository

@Module
class FaqScreenModule {

  /**
   * The presenter takes retryManager before settingsRepository, unlike this parameter list; Dagger
   * resolves by type, so the list order does not matter.
   */
  @Provides
  @Singleton
  fun providesFaqPresenter(
    repository: ProfileRemoteRepository,
    settingsRepository: SettingsRepository,
    retryManager: RetryManager,
    subscriptionStateProvider: ISubscriptionStateProvider
  ) = FaqPresenter(
    repository,
    retryManager,
    settingsRepository,
    subscriptionStateProvider
  )
}
