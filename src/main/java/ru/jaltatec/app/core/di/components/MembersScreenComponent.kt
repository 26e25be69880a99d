/*
 * Dagger component for the chat members screen: built by the Factory from a Context, it joins the
 * network, system, members-screen and database modules and injects MembersFragment's fields.
 */
package ru.jaltatec.app.core.di.components

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import ru.jaltatec.app.core.di.modules.DatabaseModule
import ru.jaltatec.app.core.di.modules.MembersScreenModule
import ru.jaltatec.app.core.di.modules.NetworkModule
import ru.jaltatec.app.core.di.modules.SystemModule
import ru.jaltatec.app.ui.main.sections.communication.members.view.MembersFragment

/**
 * Chat members screen.
 */
@Component(
    modules = [
        NetworkModule::class,
        SystemModule::class,
        MembersScreenModule::class,
        DatabaseModule::class
    ]
)
/**
 * Singleton bindings exist once per component instance, so a second component built by the Factory
 * gets its own copies.
 */
@Singleton
interface MembersScreenComponent {
    fun inject(fragment: MembersFragment)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance contextParam: Context): MembersScreenComponent
    }
}
