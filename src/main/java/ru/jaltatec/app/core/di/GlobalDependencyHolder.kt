/*
 * Process-wide holder that lazily creates single shared instances of the chat cache, chat
 * dispatcher, account helper and context-person provider. It also keeps eagerly built providers in
 * public mutable properties. Each getter builds its object on the first call and returns that same
 * instance afterwards, so the arguments of later calls are ignored.
 */
package ru.jaltatec.app.core.di

import android.content.Context

import io.reactivex.Scheduler

import ru.jaltatec.app.core.account.AccountHelper
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.AvatarChangeProvider
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline
import ru.jaltatec.chat.main.v2.ChatCache
import ru.jaltatec.chat.main.v2.ChatDispatcher
import ru.jaltatec.chat.main.v2.ExternalDataProvider

object GlobalDependencyHolder {
    private var chatCache: ChatCache? = null
    private var chatDispatcher: ChatDispatcher? = null
    private var accountHelper: AccountHelper? = null
    private var personChangeProvider: ContextPersonProvider? = null
    /**
     * Created when the object is first touched. Because it is a var it can be swapped, and callers
     * that read it earlier keep the old instance.
     */
    var postPipeline: PostPipeline = PostPipeline()
    var newContentIndicatorsProvider = NewContentIndicatorsProvider()
    var avatarChangeProvider = AvatarChangeProvider()

    /**
     * The cache wraps the db passed on the first call. For example, a second call with another
     * ChatDb still returns the cache built over the first.
     */
    fun getChatCache(db: ChatDb): ChatCache {
        if (chatCache == null) {
            chatCache = ChatCacheImpl(db)
        }
        return chatCache ?: throw NullPointerException("null cannot be cast to non-null type ru.jaltatec.chat.main.v2.ChatCache")
    }

    /**
     * Same first-call rule: the dispatcher keeps the cache, provider and schedulers given on the
     * first call.
     */
    fun getChatDispatcher(
        chatCache: ChatCache,
        externalDataProvider: ExternalDataProvider,
        backgroundScheduler: Scheduler,
        mainThreadScheduler: Scheduler
    ): ChatDispatcher {
        if (chatDispatcher == null) {
            chatDispatcher = ChatDispatcher(chatCache, externalDataProvider, backgroundScheduler, mainThreadScheduler)
        }
        return chatDispatcher ?: throw NullPointerException(
            "null cannot be cast to non-null type ru.jaltatec.chat.main.v2.ChatDispatcher"
        )
    }

    /**
     * Reads the field into a local, creates the helper if needed and writes it back, so the
     * returned value is never null.
     */
    fun getAccountHelper(applicationContext: Context, settingsRepository: SettingsRepository): AccountHelper {
        var accountHelper = accountHelper
        if (accountHelper == null) {
            accountHelper = AccountHelper(applicationContext, settingsRepository)
        }
        this.accountHelper = accountHelper
        return accountHelper
    }

    val contextPersonProvider: ContextPersonProvider get() {
        if (personChangeProvider == null) {
            personChangeProvider = ContextPersonProvider()
        }
        return personChangeProvider!!
    }

    /**
     * The next contextPersonProvider read creates a fresh provider. Anyone still holding the
     * old one keeps it.
     */
    fun resetContextPersonProvider() {
        personChangeProvider = null
    }
}
