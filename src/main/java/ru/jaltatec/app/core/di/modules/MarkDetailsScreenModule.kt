/*
 * Dagger module that builds the mark details presenter from the injected mark repository,
 * settings, retry manager and subscription state, plus a context person provider read straight
 * from GlobalDependencyHolder instead of from the graph; @Singleton makes it one presenter per
 * component.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.markDetails.presenter.MarkDetailsPresenter
import ru.jaltatec.app.ui.main.sections.feed.markDetails.repository.MarkDetailsRepository

@Module
class MarkDetailsScreenModule {

    @Provides
    @Singleton
    fun provideMarkDetailsPresenter(
        remoteRepository: MarkDetailsRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager,
        subscriptionStateProvider: ISubscriptionStateProvider
    ): MarkDetailsPresenter {
        // The retry manager goes second and settings third, the reverse of the parameter list, so
        // any change here must follow the presenter constructor's order.
        return MarkDetailsPresenter(
            remoteRepository,
            retryManager,
            settingsRepository,
            subscriptionStateProvider,
            GlobalDependencyHolder.contextPersonProvider
        )
    }

}
