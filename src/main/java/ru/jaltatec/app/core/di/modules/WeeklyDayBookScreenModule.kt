/*
 * Dagger module that builds one WeeklyDayBookPresenter per component from the day book repository,
 * settings, retry manager, subscription state and context person provider. HomeWorkPipeline is
 * passed as a direct value, not taken from the graph.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.ui.main.sections.daybook.presenter.HomeWorkPipeline
import ru.jaltatec.app.ui.main.sections.daybook.presenter.WeeklyDayBookPresenter
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepository

@Module
class WeeklyDayBookScreenModule {

    @Provides
    @Singleton
    fun providesWeeklyDayBookPresenter(
        repository: DayBookRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager,
        subscriptionStateProvider: ISubscriptionStateProvider,
        contextPersonProvider: IContextPersonProvider
    ): WeeklyDayBookPresenter {
        // Here settings comes before the retry manager, unlike the other screen modules, and
        // HomeWorkPipeline is referenced by name, so it is the same single instance every time.
        return WeeklyDayBookPresenter(
            repository,
            settingsRepository,
            retryManager,
            subscriptionStateProvider,
            HomeWorkPipeline,
            contextPersonProvider
        )
    }

}
