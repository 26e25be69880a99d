/*
 * Dagger module for the chat members screen that gets a ChatDispatcher from
 * GlobalDependencyHolder, built from the injected chat cache and external data provider, and then
 * hands that dispatcher to ChatMembersPresenter. Both receive the RxJava IO scheduler and the
 * Android main-thread scheduler, in that order.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.ui.main.sections.communication.members.presenter.ChatMembersPresenter
import ru.jaltatec.chat.main.v2.ChatCache
import ru.jaltatec.chat.main.v2.ChatDispatcher
import ru.jaltatec.chat.main.v2.ExternalDataProvider

@Module
class MembersScreenModule {

    @Provides
    @Singleton
    internal fun provideChatDispatcher(
        chatCache: ChatCache,
        externalDataProvider: ExternalDataProvider
    ): ChatDispatcher =
        GlobalDependencyHolder.getChatDispatcher(
            chatCache,
            externalDataProvider,
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )

    /**
     * Takes the dispatcher bound above, so the presenter and any other consumer of ChatDispatcher
     * in this component get the same scoped instance.
     */
    @Provides
    @Singleton
    fun provideChatMembersPresenter(chatDispatcher: ChatDispatcher): ChatMembersPresenter =
        ChatMembersPresenter(chatDispatcher, Schedulers.io(), AndroidSchedulers.mainThread())

}
