/*
 * Supplies the login presenter from the login repository and settings, creating it once per
 * component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.login.presenter.LoginPresenter
import ru.jaltatec.app.ui.login.repository.LoginRepository

@Module
class LoginScreenModule {

  /**
   * Only these two bindings are required from the component.
   */
  @Provides
  @Singleton
  fun providesLoginPresenter(
    repository: LoginRepository,
    settingsRepository: SettingsRepository,
  ): LoginPresenter {
    return LoginPresenter(
      repository,
      settingsRepository
    )
  }
}
