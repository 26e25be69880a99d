/*
 * Supplies the main screen's presenter and the chat dispatcher it uses, both scoped once per
 * component. The dispatcher comes from GlobalDependencyHolder, fed a chat cache and external data
 * provider from other modules plus fixed IO and main-thread schedulers, then passes into the
 * presenter along with repositories, application context, retry, subscription, content indicator,
 * context person and avatar providers.
 */
package ru.jaltatec.app.core.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Singleton

import ru.jaltatec.app.core.di.GlobalDependencyHolder
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.IAvatarChangeProvider
import ru.jaltatec.app.core.utils.IContextPersonProvider
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.general.MainPresenter
import ru.jaltatec.app.ui.main.general.MainRepository
import ru.jaltatec.chat.main.v2.ChatCache
import ru.jaltatec.chat.main.v2.ChatDispatcher
import ru.jaltatec.chat.main.v2.ExternalDataProvider

@Module
class MainScreenModule {

  @Provides
  @Singleton
  fun provideMainPresenter(
    remoteRepository: MainRepository,
    settingsRepository: SettingsRepository,
    applicationContext: Context,
    retryManager: RetryManager,
    iSubscriptionStateProvider: ISubscriptionStateProvider,
    chatDispatcher: ChatDispatcher,
    newContentIndicatorsProvider: INewContentIndicatorsProvider,
    contextPersonProvider: IContextPersonProvider,
    avatarChangeProvider: IAvatarChangeProvider
  ): MainPresenter {
    // Arguments follow the parameter list exactly, unlike the screen modules that reorder
    // retryManager and settingsRepository.
    return MainPresenter(
      remoteRepository,
      settingsRepository,
      applicationContext,
      retryManager,
      iSubscriptionStateProvider,
      chatDispatcher,
      newContentIndicatorsProvider,
      contextPersonProvider,
      avatarChangeProvider
    )
  }

  /**
   * This binds ChatDispatcher just as ChatsScreenModule does, so the two modules cannot sit in one
   * component without Dagger reporting a duplicate binding.
   */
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
