/*
 * Supplies the final grades screen's presenter from the grades repository, retry manager,
 * settings, subscription state and context person provider, once per component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.grades.presenters.FinalGradesPresenter
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepository

@Module
class FinalGradesScreenModule {

  /**
   * Dagger resolves these parameters by type; the presenter call passes retryManager before
   * settingsRepository, so edits must follow the constructor's order, not this list's.
   */
  @Provides
  @Singleton
  fun providesFinalGradesPresenter(
    repository: GradesRepository,
    settingsRepository: SettingsRepository,
    retryManager: RetryManager,
    subscriptionStateProvider: ISubscriptionStateProvider,
    contextPersonProvider: IContextPersonProvider
  ) = FinalGradesPresenter(
    repository,
    retryManager,
    settingsRepository,
    subscriptionStateProvider,
    contextPersonProvider
  )
}
