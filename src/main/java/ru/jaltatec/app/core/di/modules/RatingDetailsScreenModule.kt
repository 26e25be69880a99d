/*
 * Dagger module that builds one RatingDetailsPresenter per component from the rating remote
 * repository, retry manager, settings, subscription state provider and context person provider,
 * all injected from the graph.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.rating.presenter.RatingDetailsPresenter
import ru.jaltatec.app.ui.main.rating.repository.RatingRemoteRepository

@Module
class RatingDetailsScreenModule {

    @Provides
    @Singleton
    fun provideRatingDetailsPresenter(
        remoteRepository: RatingRemoteRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager,
        subscriptionStateProvider: ISubscriptionStateProvider,
        contextPersonProvider: IContextPersonProvider
    ): RatingDetailsPresenter {
        // The retry manager precedes settings here, the reverse of the parameter list, to match
        // the constructor.
        return RatingDetailsPresenter(
            remoteRepository,
            retryManager,
            settingsRepository,
            subscriptionStateProvider,
            contextPersonProvider
        )
    }

}
