package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.LoginScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.login.view.LoginFragment

/**
 * Independent screen graph for the login screen. Its NetworkModule singletons are fresh per
 * component instance, not the app component's.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        LoginScreenModule::class
    ]
)
@Singleton
interface LoginScreenComponent {

    fun inject(fragment: LoginFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance applicationContext: Context): LoginScreenComponent
    }
}
