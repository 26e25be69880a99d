/*
 * Dagger module that builds one SubjectDetailsPresenter per component from the subject details
 * repository, retry manager, settings, subscription state provider and new-content indicators
 * provider, all injected from the graph.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.presenter.SubjectDetailsPresenter
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.repository.SubjectDetailsRepository

@Module
class SubjectDetailsScreenModule {

    @Provides
    @Singleton
    fun provideSubjectDetailsPresenter(
        remoteRepository: SubjectDetailsRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager,
        subscriptionStateProvider: ISubscriptionStateProvider,
        newContentIndicatorsProvider: INewContentIndicatorsProvider
    ): SubjectDetailsPresenter {
        // The constructor expects the retry manager before settings, the reverse of the parameter
        // list.
        return SubjectDetailsPresenter(
            remoteRepository,
            retryManager,
            settingsRepository,
            subscriptionStateProvider,
            newContentIndicatorsProvider
        )
    }

}
