/*
 * Supplies the per-subject grades presenter, built from the grades repository, retry manager,
 * settings, subscription state, new content indicators and context person provider, scoped once
 * per component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.grades.presenters.GradesBySubjectPresenter
import ru.jaltatec.app.ui.main.sections.grades.repositories.GradesRepository

@Module
class GradesBySubjectScreenModule {

  /**
   * Dagger fills these by type, but the constructor call passes retryManager before
   * settingsRepository; a new dependency must be added here and at its constructor position.
   */
  @Provides
  @Singleton
  fun providesGradesBySubjectPresenter(
    repository: GradesRepository,
    settingsRepository: SettingsRepository,
    retryManager: RetryManager,
    subscriptionStateProvider: ISubscriptionStateProvider,
    newContentIndicatorsProvider: INewContentIndicatorsProvider,
    contextPersonProvider: IContextPersonProvider
  ) = GradesBySubjectPresenter(
    repository,
    retryManager,
    settingsRepository,
    subscriptionStateProvider,
    newContentIndicatorsProvider,
    contextPersonProvider
  )

}
