/*
 * Supplies the push check screen's presenter, built from its repository, retry manager, settings
 * and application context, once per component.
 */
package ru.jaltatec.app.core.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushPresenter
import ru.jaltatec.app.ui.main.sections.profile.push_check.CheckPushRepository

@Module
class CheckPushScreenModule {

  /**
   * Dagger matches parameters by type, so their order is free; note the presenter takes
   * retryManager before settingsRepository.
   */
  @Provides
  @Singleton
  fun provideCheckPushPresenter(
    remoteRepository: CheckPushRepository,
    settingsRepository: SettingsRepository,
    retryManager: RetryManager,
    applicationContext: Context,
  ) = CheckPushPresenter(
    remoteRepository,
    retryManager,
    settingsRepository,
    applicationContext
  )
}
