/*
 * Supplies the lesson details presenter from the day book repository, retry manager, settings,
 * application context, the home work pipeline and subscription state, scoped once per component.
 */
package ru.jaltatec.app.core.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.daybook.presenter.HomeWorkPipeline
import ru.jaltatec.app.ui.main.sections.daybook.repositories.DayBookRepository
import ru.jaltatec.app.ui.main.sections.lessonDetails.presenter.LessonDetailsPresenter

@Module
class LessonDetailsScreenModule {

  @Provides
  @Singleton
  fun provideLessonDetailsPresenter(
    remoteRepository: DayBookRepository,
    settingsRepository: SettingsRepository,
    retryManager: RetryManager,
    appContext: Context,
    subscriptionStateProvider: ISubscriptionStateProvider
  ): LessonDetailsPresenter {
    // HomeWorkPipeline is referenced directly as a value, not injected, so modules cannot
    // substitute it; it sits between the context and subscription provider arguments.
    return LessonDetailsPresenter(
      remoteRepository,
      retryManager,
      settingsRepository,
      appContext,
      HomeWorkPipeline,
      subscriptionStateProvider
    )
  }
}
