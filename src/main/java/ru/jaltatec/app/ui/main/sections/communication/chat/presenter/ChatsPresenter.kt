package ru.jaltatec.app.ui.main.sections.communication.chat.presenter

import android.view.View

import androidx.lifecycle.Lifecycle

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.INewContentIndicatorsProvider
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ChatsView
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ContactNotFoundItem
import ru.jaltatec.app.ui.main.sections.communication.chat.view.LoadAllContactsItem
import ru.jaltatec.app.ui.main.sections.communication.chat.view.NoContactsItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.ChatsRemoteRepository
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatInfoItem
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.db.entity.Contact
import ru.jaltatec.chat.main.v2.ChatDispatcher
import ru.jaltatec.chat.main.v2.ChatOperationProgress
import ru.jaltatec.chat.main.v2.Closed
import ru.jaltatec.chat.main.v2.ClosedOnError
import ru.jaltatec.chat.main.v2.ConnectionState
import ru.jaltatec.chat.main.v2.ReconnectionFailed

/**
 * The chats list: the stored chats with their last messages and unread counts, then the contacts
 * without a chat (the close ones until all are requested), filtered by the search text. The
 * screen component keeps it across configuration changes, so its subscriptions start once.
 */
class ChatsPresenter(
    private val chatDispatcher: ChatDispatcher,
    private val remoteRepository: ChatsRemoteRepository,
    private val settingsRepository: SettingsRepository,
    private val backgroundScheduler: Scheduler,
    private val mainThreadScheduler: Scheduler,
    private val newContentIndicatorsProvider: INewContentIndicatorsProvider
) : BasePresenter<ChatsView>() {

    /**
     * The search text last typed, restored into the search view when the view is recreated.
     */
    var filterValue: String? = null
        private set

    private val filterSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /** The contacts loaded and whether they are all of them (false: only the close ones). */
    private val contactsSubject: BehaviorSubject<Pair<List<Contact>, Boolean>> =
        BehaviorSubject.createDefault(Pair(emptyList(), false))
    private var shownItems: ArrayList<ChatInfoItem>? = null

    private val messengerEnabled: Boolean
        get() = settingsRepository.getUserContext()?.experiments?.messengerExperimentEnabled() == true

    private val trustedHosts: List<String>
        get() = settingsRepository.trustedHosts ?: emptyList()

    init {
        observeChatsAndContacts()
        observeConnectionState()
        observeOperationsProgress()
        if (messengerEnabled) {
            chatDispatcher.connect()
            loadContacts(all = false)
        }
    }

    override fun onAttachView(view: ChatsView, viewLifecycle: Lifecycle?) {
        super.onAttachView(view, viewLifecycle)
        view.displayMessengerDisabledView(!messengerEnabled)
        shownItems?.let { view.showChatsAndContacts(it, trustedHosts) }
    }

    private fun observeChatsAndContacts() {
        val chatCache = chatDispatcher.chatCache
        val chats = Flowable.combineLatest(
            chatCache.getChatsWithMessages(),
            chatCache.getChatsUnreadCount(),
            BiFunction<List<ChatWithMessages>, List<ChatUnreadMessagesCount>, List<ChatWithMessages>> { chats, unread ->
                val counts = unread.associate { it.jid to it.count }
                // New items rather than changed ones: the list shown before must keep its counts
                // for the diff.
                chats.map { withMessages ->
                    ChatWithMessages().apply {
                        chat = withMessages.chat.copy(unreadMessagesCount = counts[withMessages.chat.jid] ?: 0)
                        incoming = withMessages.incoming
                        outgoing = withMessages.outgoing
                        group = withMessages.group
                        presence = withMessages.presence
                    }
                }
            }
        )
        compositeDisposable.add(
            Flowable.combineLatest(
                chats,
                contactsSubject.toFlowable(BackpressureStrategy.LATEST),
                filterSubject.toFlowable(BackpressureStrategy.LATEST)
            ) { chatList, contacts, filter -> buildItems(chatList, contacts.first, contacts.second, filter) }
                .subscribeOn(backgroundScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(
                    {
                        shownItems = it
                        view?.showChatsAndContacts(it, trustedHosts)
                    },
                    { view?.showError(it) }
                )
        )
    }

    private fun observeConnectionState() {
        compositeDisposable.add(
            chatDispatcher.getConnectionStateProvider().connectionStateSubject
                .observeOn(mainThreadScheduler)
                .subscribe(
                    { handleConnectionState(it) },
                    { view?.showError(it) }
                )
        )
    }

    private fun handleConnectionState(state: ConnectionState) {
        view?.displayConnectionState(state)
        // Without a connection the last messages never finish loading, so a refresh stops here.
        if (state is Closed || state is ClosedOnError || state is ReconnectionFailed) {
            view?.displayProgress(false)
        }
    }

    private fun observeOperationsProgress() {
        compositeDisposable.add(
            chatDispatcher.getOperationProgressSubject()
                .observeOn(mainThreadScheduler)
                .subscribe(
                    { handleOperationProgress(it) },
                    { view?.showError(it) }
                )
        )
    }

    private fun handleOperationProgress(progress: ChatOperationProgress) {
        if (progress is ChatOperationProgress.LastMessagesLoading) {
            view?.displayProgress(progress.inProgress)
            progress.unreadCounts?.let { counts ->
                newContentIndicatorsProvider.updateChatsCount(counts.values.count { it > 0 })
            }
        }
    }

    /**
     * Pull to refresh: reconnects if needed and reloads the chats, their last messages and the
     * contacts shown.
     */
    fun reloadChatsWithLastMessages() {
        if (!messengerEnabled) {
            view?.displayMessengerDisabledView(true)
            view?.displayProgress(false)
            return
        }
        chatDispatcher.checkConnectionAndReloadChatsWithLastMessages()
        loadContacts(contactsSubject.value?.second == true)
    }

    /**
     * "Show all contacts": the whole contact list replaces the close contacts.
     */
    fun requestContacts() {
        loadContacts(all = true)
    }

    private fun loadContacts(all: Boolean) {
        val request = if (all) remoteRepository.getContacts(null) else remoteRepository.getCloseContacts()
        compositeDisposable.add(
            request
                .map { it.contacts.orEmpty() }
                .subscribeOn(backgroundScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(
                    { contactsSubject.onNext(Pair(it, all)) },
                    { view?.showError(it) }
                )
        )
    }

    fun onFilterChanged(text: String) {
        filterValue = text
        filterSubject.onNext(text.trim())
    }

    fun openChat(view: View, chatInfo: ChatInfo) {
        val postfix = if (chatInfo.unreadMessagesCount > 0) "hasUnread" else "noUnread"
        val chatJid = chatInfo.jid ?: ""
        this.view?.logChatsInfo(chatTypes.filter { chatJid.contains(it) }.joinToString("") { "$it $postfix; " })
        this.view?.showChatDetails(chatInfo)
    }

    companion object {
        /**
         * The parts of a jid that tell its kind: a user's personal chat or a MUC Light group.
         */
        val chatTypes = listOf("user", "muclight")

        /**
         * The rows of the list. Chats come newest first; the contacts that have no chat yet follow
         * in name order, then the "show all contacts" row while only the close ones are loaded.
         * With a search text only the chats and contacts whose name holds it are listed, and a
         * "not found" row stands for none; without one, a "no contacts" row stands for no contacts.
         */
        internal fun buildItems(
            chats: List<ChatWithMessages>,
            contacts: List<Contact>,
            allContacts: Boolean,
            filter: String
        ): ArrayList<ChatInfoItem> {
            val items = arrayListOf<ChatInfoItem>()
            val chatJids = chats.map { it.chat.jid }.toSet()
            items += chats.filter(ChatNameFilter(filter))
                .sortedByDescending { it.lastMessage?.message?.createdDateTime ?: 0L }
            val foundContacts = contacts
                .filter { it.jid !in chatJids && (filter.isEmpty() || it.name?.contains(filter, true) == true) }
                .sortedWith(compareBy(ContactNameSortKey))
            items += foundContacts
            when {
                filter.isNotEmpty() && items.isEmpty() -> items += ContactNotFoundItem()
                filter.isEmpty() && foundContacts.isEmpty() -> items += NoContactsItem()
            }
            if (!allContacts) {
                items += LoadAllContactsItem()
            }
            return items
        }
    }
}
