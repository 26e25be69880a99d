/*
 * Supplies the chats screen's presenter and the chat dispatcher it depends on, both scoped once
 * per component. The dispatcher is obtained from GlobalDependencyHolder using a chat cache and
 * external data provider that other modules must bind, and it then flows into the presenter
 * alongside the remote and settings repositories.
 */
package ru.jaltatec.app.core.di.modules

import dagger.Module
import dagger.Provides

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.communication.chat.presenter.ChatsPresenter
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.ChatsRemoteRepository
import ru.jaltatec.chat.main.v2.ChatCache
import ru.jaltatec.chat.main.v2.ChatDispatcher
import ru.jaltatec.chat.main.v2.ExternalDataProvider

@Module
class ChatsScreenModule {

  @Provides
  @Singleton
  fun provideChatPresenter(
      chatDispatcher: ChatDispatcher,
      remoteRepository: ChatsRemoteRepository,
      settingsRepository: SettingsRepository,
      newContentIndicatorsProvider: INewContentIndicatorsProvider
  ): ChatsPresenter {

    // Schedulers are fixed here rather than injected; the IO scheduler precedes the main-thread
    // one, and since both share a type, swapping them would still compile.
    return ChatsPresenter(
      chatDispatcher,
      remoteRepository,
      settingsRepository,
      Schedulers.io(),
      AndroidSchedulers.mainThread(),
      newContentIndicatorsProvider,
    )
  }

  @Provides
  @Singleton
  internal fun provideChatDispatcher(
    chatCache: ChatCache,
    externalDataProvider: ExternalDataProvider
  ): ChatDispatcher {

    return GlobalDependencyHolder.getChatDispatcher(
      chatCache,
      externalDataProvider,
      Schedulers.io(),
      AndroidSchedulers.mainThread()
    )
  }
}
