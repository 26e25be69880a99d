/*
 * Dagger module that builds the add-place presenter from dependencies that the component's graph
 * supplies.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.AddPlacePresenter
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepository

@Module
class AddPlaceScreenModule {

    /**
     * Singleton scope gives one presenter per component, and the constructor takes the retry
     * manager before the settings repository, unlike the parameter order.
     */
    @Provides
    @Singleton
    fun provideAddPlacePresenter(
        repository: RemotePlacesRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager
    ) = AddPlacePresenter(
        repository,
        retryManager,
        settingsRepository
    )
}
