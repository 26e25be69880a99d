/*
 * Dagger module that builds one PaymentPresenter per component from the payment repository, retry
 * manager, settings repository and application Context, all resolved from the graph.
 */
package ru.jaltatec.app.core.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.payments.presenter.PaymentPresenter
import ru.jaltatec.app.ui.payments.repository.PaymentRepository

@Module
class PaymentScreenModule {

    @Provides
    @Singleton
    fun providePaymentPresenter(
        remoteRepository: PaymentRepository,
        settingsRepository: SettingsRepository,
        retryManager: RetryManager,
        applicationContext: Context
    ): PaymentPresenter {
        // The retry manager comes before settings here, the reverse of the parameter order.
        return PaymentPresenter(
            remoteRepository,
            retryManager,
            settingsRepository,
            applicationContext
        )
    }

}
