/*
 * Drives the chat members screen by combining two sources from the chat cache: the member list,
 * and a show-all flag held in a BehaviorSubject. Each combined emission is turned into adapter
 * items for the view. In parallel, chat info is observed into the shared chatInfo field, which
 * supplies class-teacher marking and the group check in leaveGroupChat. Nothing loads until
 * handleIntent supplies the jids. All subscriptions go into compositeDisposable, and their results
 * are delivered on the main-thread scheduler.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.presenter

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.ui.main.sections.communication.members.view.ChatMembersView
import ru.jaltatec.app.ui.main.sections.communication.members.view.MembersFragmentArgs
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.MemberItemImpl
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.NoMembersItem
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.ShowAllItem
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ContactWithPresence
import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.Contact
import ru.jaltatec.chat.main.v2.ChatDispatcher

class ChatMembersPresenter(
    private val chatDispatcher: ChatDispatcher,
    private val backgroundScheduler: Scheduler,
    private val mainThreadScheduler: Scheduler
) : BasePresenter<ChatMembersView>() {

    private var myJid: String = ""
    private var chatJid = ""
    private var chatInfo: ChatInfo? = null
    private val previewMembersCount = 10
    /**
     * The subject replays its latest flag, so the combined stream keeps the expanded or collapsed
     * state whenever members change.
     */
    private val refreshSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        chatDispatcher.connect()
        // combineLatest emits only after both sources have a value, so without this seed no
        // members would appear until showAllMembers is called.
        refreshSubject.onNext(false)
    }

    fun handleIntent(intent: MembersFragmentArgs) {
        myJid = intent.myJid
        chatJid = intent.chatJid

        chatDispatcher.loadMissedChatMembers(chatJid)
        observeChatMembers(chatJid)
        observeChatInfo(chatJid)
    }

    private fun observeChatMembers(chatJid: String) {
        compositeDisposable.add(
            Flowable.combineLatest(
                listOf(
                    chatDispatcher.chatCache.getChatMembersWithPresence(chatJid),
                    refreshSubject.toFlowable(BackpressureStrategy.LATEST)
                )
            ) { (a, b) -> Pair(a as List<ContactWithPresence>, b as Boolean) }
                .subscribeOn(backgroundScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(
                    { handleMembersResponse(it) },
                    { view?.showError(it) }
                )
        )
    }

    private fun observeChatInfo(chatJid: String) {
        compositeDisposable.add(
            chatDispatcher.chatCache.getChatInfo(chatJid)
                .map {
                    // уже полученный Chat не заменяется на Contact
                    if (chatInfo == null || chatInfo is Contact) chatInfo = it
                    else if (it is Chat) chatInfo = it
                    // A Contact may be replaced by a later Contact or by a Chat, and the kept
                    // value is what gets emitted, so the view can receive the same Chat again.
                    chatInfo
                }
                .subscribeOn(backgroundScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe(
                    {
                        view?.displayProgress(false)
                        view?.displayChatInfo(it)
                    },
                    { view?.showError(it) }
                )
        )
    }

    private fun handleMembersResponse(data: Pair<List<ContactWithPresence>, Boolean>) {
        var (members, showAll) = data
        val adapterItems = mutableListOf<Any>()

        // This sets the flag in place using whatever chatInfo holds right now. If the info arrives
        // later, members are re-marked only on their next emission.
        markClassTeacher(members)

        members = members.sortedWith(compareBy(ContactWithPresence::sortKeyOne, ContactWithPresence::sortKeyTwo))

        val username = chatDispatcher.username
        // Only jids starting with "user", in any case, are kept. The current user's own item is
        // flagged by comparing its jid with the dispatcher's username.
        val preparedMembers = members.filter { it.contact.jid.startsWith("user", ignoreCase = true) }
            .map { MemberItemImpl(it, it.contact.jid == username) }

        adapterItems.addAll(preparedMembers)
        // For example, 25 members with showAll false become the first 10 plus ShowAllItem(15).
        // Lists of 10 or fewer get no ShowAllItem.
        if (!showAll && adapterItems.size > previewMembersCount) {
            val membersCount = adapterItems.size
            adapterItems.apply {
                val previewItems = adapterItems.take(previewMembersCount)
                clear()
                adapterItems.addAll(previewItems)
                adapterItems += ShowAllItem(membersCount - previewMembersCount)
            }
        }
        // This placeholder also appears when members exist but none pass the jid filter.
        if (adapterItems.isEmpty()) adapterItems += NoMembersItem()

        view?.showContacts(adapterItems)
    }

    private fun markClassTeacher(list: List<ContactWithPresence>) {
        list.forEach { it.contact.isClassTeacher = (it.contact.jid == chatInfo?.classTeacher) }
    }

    /**
     * Pushing true makes combineLatest re-emit the latest member list uncollapsed.
     */
    fun showAllMembers() = refreshSubject
        .onNext(true)

    fun leaveGroupChat() {
        // This branch requires a known group chat. A personal chat, or chatInfo that is still
        // null, ends in an error instead.
        if (chatInfo?.isGroupChat == true) {
            compositeDisposable.add(
                chatDispatcher.leaveGroupChat(chatInfo?.jid ?: "")
                    .subscribeOn(backgroundScheduler)
                    .observeOn(mainThreadScheduler)
                    .doOnSubscribe { view?.displayProgress(true) }
                    .doFinally { view?.displayProgress(false) }
                    .subscribe(
                        { view?.closeSelfAndChatDetailsScreen() },
                        { view?.showError(it) }
                    )
            )
        } else view?.showError(Exception("Personal chat can't be left"))
    }
}
