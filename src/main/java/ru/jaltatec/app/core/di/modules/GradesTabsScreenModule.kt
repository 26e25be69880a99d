/*
 * Supplies the grades tabs presenter from only the context person provider and settings, scoped
 * once per component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.grades.presenters.GradesTabsPresenter

@Module
class GradesTabsScreenModule {

  /**
   * Arguments go in declaration order: context person provider first, then settings.
   */
  @Provides
  @Singleton
  fun providesGradesTabsPresenter(
    contextPersonProvider: IContextPersonProvider,
    settingsRepository: SettingsRepository,
  ) = GradesTabsPresenter(
    contextPersonProvider,
    settingsRepository
  )

}
