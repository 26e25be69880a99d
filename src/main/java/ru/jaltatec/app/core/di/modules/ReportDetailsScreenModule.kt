/*
 * Dagger module that binds a single ReportDetailsPresenter per component, built only from the
 * injected subscription state provider.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsPresenter

@Module
class ReportDetailsScreenModule {

    @Provides
    @Singleton
    fun provideReportDetailsPresenter(
        subscriptionStateProvider: ISubscriptionStateProvider
    ): ReportDetailsPresenter =
        ReportDetailsPresenter(subscriptionStateProvider)

}
