/*
 * Dagger module that assembles the profile presenter from the most collaborators of any screen
 * module here: the remote and local profile repositories, retry manager, settings, subscription
 * state, avatar change and context person providers, and the application Context. All of them come
 * from the graph, with @Singleton giving one presenter per component.
 */
package ru.jaltatec.app.core.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IAvatarChangeProvider
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.profile.presenters.ProfilePresenter
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileLocalRepository
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepository

@Module
class ProfileScreenModule {

    @Provides
    @Singleton
    fun providesProfilePresenter(
        repository: ProfileRemoteRepository,
        localRepository: ProfileLocalRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager,
        subscriptionStateProvider: ISubscriptionStateProvider,
        avatarChangeProvider: IAvatarChangeProvider,
        contextPersonProvider: IContextPersonProvider,
        applicationContext: Context
    ): ProfilePresenter {
        // The constructor takes the remote repository, then the local one, then the retry manager
        // before settings; keep this order when adding arguments.
        return ProfilePresenter(
            repository,
            localRepository,
            retryManager,
            settingsRepository,
            subscriptionStateProvider,
            avatarChangeProvider,
            contextPersonProvider,
            applicationContext
        )
    }

}
