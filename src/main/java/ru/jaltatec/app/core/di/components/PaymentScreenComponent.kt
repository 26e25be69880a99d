package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.PaymentScreenModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/**
 * Independent screen graph for the subscription screen. Its network and system singletons are
 * fresh per component instance, not the app component's.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        PaymentScreenModule::class
    ]
)
@Singleton
interface PaymentScreenComponent {

    fun inject(paymentFragment: PaymentFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContextParam: Context): PaymentScreenComponent
    }
}
