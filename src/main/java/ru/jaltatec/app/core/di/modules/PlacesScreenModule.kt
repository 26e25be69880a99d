/*
 * Dagger module that builds one PlacesPresenter per component from the remote places repository,
 * retry manager, settings repository and subscription state provider, all resolved from the graph.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.PlacesPresenter
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepository

@Module
class PlacesScreenModule {

    @Provides
    @Singleton
    fun providePlacesPresenter(
        remoteRepository: RemotePlacesRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager,
        subscriptionStateProvider: ISubscriptionStateProvider
    ): PlacesPresenter {
        // Arguments follow the constructor's order, retry manager then settings, not the order of
        // this method's parameters.
        return PlacesPresenter(
            remoteRepository,
            retryManager,
            settingsRepository,
            subscriptionStateProvider
        )
    }

}
