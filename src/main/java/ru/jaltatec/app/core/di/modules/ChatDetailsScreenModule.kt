/*
 * Dagger module for the conversation screen: the chat dispatcher comes from
 * GlobalDependencyHolder, with the cache and data provider taken from the graph, and the presenter
 * is built on that dispatcher, the settings repository and the upload manager. Both are
 * Singleton-scoped, so within one component the presenter and any other consumer share one
 * dispatcher, and the presenter is created only once.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.networking.UploadAttachmentsManager
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.presenter.ChatDetailsPresenter
import ru.jaltatec.chat.main.v2.ChatCache
import ru.jaltatec.chat.main.v2.ChatDispatcher
import ru.jaltatec.chat.main.v2.ExternalDataProvider

/**
 * Chat dispatcher and presenter for the conversation screen.
 */
@Module
class ChatDetailsScreenModule {

    /**
     * Scoped dispatcher fetched through GlobalDependencyHolder with work on io and delivery on the
     * Android main thread.
     */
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
     * The constructor takes the upload manager before the settings repository, followed by the io
     * and Android main-thread schedulers, the same pair the dispatcher gets.
     */
    @Provides
    @Singleton
    fun provideChatDetailsPresenter(
        chatDispatcher: ChatDispatcher,
        settingsRepository: SettingsRepository,
        uploadManager: UploadAttachmentsManager
    ): ChatDetailsPresenter =
        ChatDetailsPresenter(
            chatDispatcher,
            uploadManager,
            settingsRepository,
            Schedulers.io(),
            AndroidSchedulers.mainThread()
        )
}
