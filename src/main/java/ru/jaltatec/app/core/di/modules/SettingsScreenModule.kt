package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.profile.settings.SettingsPresenter

/**
 * Binds the settings presenter; the settings are stored locally, so it needs no repository of its
 * own.
 */
@Module
class SettingsScreenModule {

    @Provides
    @Singleton
    fun providesSettingsPresenter(
        settingsRepository: SettingsRepository,
        subscriptionStateProvider: ISubscriptionStateProvider
    ): SettingsPresenter {
        return SettingsPresenter(
            settingsRepository,
            subscriptionStateProvider
        )
    }

}
