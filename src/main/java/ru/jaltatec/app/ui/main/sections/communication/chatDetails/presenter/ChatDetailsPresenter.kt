/*
 * Drives a chat conversation screen: it connects the chat dispatcher when built, turns the cached
 * message history into a display list, and routes user actions such as sending, editing, stashing,
 * attaching and marking as read back to the dispatcher and the cache. After the view attaches, the
 * presenter follows the connection state, and handleArguments must then be called to bind a
 * conversation and start the info, presence and history streams. Each history emission is grouped
 * by day and author, gets a new-messages divider, is shown, and then decides which incoming
 * messages to mark as viewed. The methods share mutable state: currentChat, the editing target,
 * pending attachment links, the pending unviewed message and the active flag. Every subscription
 * goes into compositeDisposable, which destroy disposes.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.presenter

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.Lifecycle

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLDecoder
import java.util.concurrent.TimeUnit

import kotlin.comparisons.compareBy

import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.UploadAttachmentsManager
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.communication.chat.presenter.ChatsPresenter
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.data.MessengerAttachment
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.ChatDetailsFragmentArgs
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.ChatDetailsView
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatAuthorItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatDayDivider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatMessageWrapper
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatNewMessageDivider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatNoMessagesItem
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.db.entity.Contact
import ru.jaltatec.chat.db.entity.StashedMessage
import ru.jaltatec.chat.main.v2.Authenticated
import ru.jaltatec.chat.main.v2.ChatDispatcher
import ru.jaltatec.chat.main.v2.ChatOperationProgress
import ru.jaltatec.chat.main.v2.ConnectionState
import ru.jaltatec.chat.main.v2.GroupConversation
import ru.jaltatec.chat.main.v2.IConversation
import ru.jaltatec.chat.main.v2.PersonalConversation

/**
 * Presenter for a single conversation. The background and main-thread schedulers are injected, but
 * some streams below use Schedulers.io and AndroidSchedulers directly.
 */
class ChatDetailsPresenter(
    private val chatDispatcher: ChatDispatcher,
    private val uploadManager: UploadAttachmentsManager,
    private val settingsRepository: SettingsRepository,
    private val backgroundScheduler: Scheduler,
    private val mainThreadScheduler: Scheduler
) : BasePresenter<ChatDetailsView>() {

    /**
     * Set by handleArguments. It stays null when initChat throws, and most actions then do
     * nothing.
     */
    private var currentChat: IConversation? = null
    /**
     * When this is non-null, sendMessage edits this message instead of sending a new one.
     * editMessage sets it and finishEditMessage clears it.
     */
    private var editableMessage: ChatMessageWithAuthor? = null
    private var chatJid: String = ""
    /**
     * Upper limit on messageAttachments. The view gets "size < maxAttachmentsSize" as its flag for
     * whether more files may be added.
     */
    private val maxAttachmentsSize = 10
    /**
     * Uploaded attachment links that are pending for the message being composed or edited. They
     * are appended to the text on send, one per line.
     */
    private val messageAttachments = arrayListOf<String>()
    /**
     * Matching is case-sensitive, so both the lower-case and upper-case forms are listed. A
     * mixed-case extension such as "Png" does not count as an image.
     */
    private val imageExtensions = listOf("jpg", "jpeg", "gif", "png", "JPG", "JPEG", "GIF", "PNG")
    private var chatInfo: ChatInfo? = null
    /**
     * Newest incoming unviewed message that has been shown but not yet reported as viewed, because
     * the view was inactive or no chat was bound.
     */
    private var lastUnViewMessage: ChatMessageWithAuthor? = null
    /**
     * Toggled by onViewActive and onViewInactive. onMessagesShowed marks messages only while this
     * is true.
     */
    private var viewIsActive: Boolean = false

    /**
     * The progress subscription is created before connect is called.
     */
    init {
        observeChatDispatcherOperationsProgress()
        chatDispatcher.connect()
    }

    /**
     * The connection state handler updates the view, so its subscription starts only once a view
     * is attached. Each attach adds another subscription.
     */
    override fun onAttachView(view: ChatDetailsView, viewLifecycle: Lifecycle?) {
        super.onAttachView(view, viewLifecycle)
        observeChatConnectionState()
    }

    private fun observeChatDispatcherOperationsProgress() {
        compositeDisposable.add(chatDispatcher.getOperationProgressSubject()
            .observeOn(mainThreadScheduler)
            .subscribe(
                { handleOperationProgress(it) },
                { view?.showError(it) }
            ))
    }

    /**
     * History loading and contact loading drive the same progress indicator. Last-messages loading
     * changes nothing on screen.
     */
    private fun handleOperationProgress(progress: ChatOperationProgress) {
        when (progress) {
            is ChatOperationProgress.HistoryLoading -> view?.displayProgress(progress.inProgress)
            is ChatOperationProgress.ContactsLoading -> view?.displayProgress(progress.inProgress)
            is ChatOperationProgress.LastMessagesLoading -> {}
        }
    }

    /**
     * With debounce, a state reaches the handler only after 700 ms without a newer state. Quick
     * flips between states therefore produce one UI update.
     */
    private fun observeChatConnectionState() {
        compositeDisposable.add(chatDispatcher.getConnectionStateProvider().connectionStateSubject
            .debounce(700, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleConnectionState(it) },
                { view?.showError(it) }
            ))
    }

    /**
     * View updates are skipped when no view is attached. Reloading history on authentication still
     * happens without a view.
     */
    private fun handleConnectionState(connectionState: ConnectionState) {
        if (view != null) {
            view?.displaySendAction(connectionState is Authenticated)
            view?.displayConnectionState(connectionState)
        }
        // Each time the debounced state becomes Authenticated, history for the bound chat is
        // requested again from the newest end (null start id).
        if (connectionState is Authenticated) {
            currentChat?.let {
                chatDispatcher.loadMessagesHistory(it.jid, null, it.isGroup)
            }
        }
    }

    /**
     * Entry point for a conversation. The info and presence streams start before initChat, so they
     * run even if initialization fails. History observation needs isGroup, so it must come after
     * initChat. If initChat failed, the history is observed as a personal chat.
     */
    fun handleArguments(intent: ChatDetailsFragmentArgs) {
        chatJid = intent.chatJId

        observeChatInfo(chatJid)
        observeChatPresence(chatJid)

        // A failure here is reported to the view and leaves currentChat as it was, normally null.
        try {
            currentChat = chatDispatcher.initChat(chatJid)
        } catch (_: Exception) {
            view?.showInitChatError()
        }

        logChatInitialization(chatJid)

        observeChatHistory(chatJid, currentChat != null && currentChat!!.isGroup)

        updateChatAttributes(currentChat)
    }

    /**
     * The unread count is read on the background scheduler. There is no observeOn, so logChat is
     * called on that background thread.
     */
    private fun logChatInitialization(chatJid: String) {
        compositeDisposable.add(
            Single.fromCallable { chatDispatcher.chatCache.getChatUnreadCount(chatJid) }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    logChatInitialization(chatJid, it)
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * Appends one entry for every chat type whose marker occurs in the jid. For example, a jid
     * matching one type with 3 unread messages gives "<type> hasUnread; ". A null count counts as
     * 0 and gives "noUnread".
     */
    private fun logChatInitialization(chatJid: String, unreadMessagesCount: ChatUnreadMessagesCount?) {
        val chatType = StringBuilder()
        ChatsPresenter.chatTypes.forEach {
            if (chatJid.contains(it)) {
                val hasUnreadMessages =
                    (unreadMessagesCount?.count ?: 0) != 0
                val postfix = if (hasUnreadMessages) {
                    "hasUnread"
                } else {
                    "noUnread"
                }
                chatType.append("$it $postfix; ")
            }
        }
        view?.logChat(chatType.toString())
    }

    /**
     * A group chat loads its history and members only after the join check passes. A personal chat
     * loads at once. A null chat does nothing.
     */
    private fun updateChatAttributes(chat: IConversation?) {
        when (chat) {
            is GroupConversation -> {
                checkChatJoined(chat) {
                    chatDispatcher.loadMessagesHistory(chat.jid, isGroupChat = chat.isGroup)
                    chatDispatcher.reloadChatMembers(chat)
                    view?.displaySendAction(true)
                }
            }
            is PersonalConversation -> {
                chatDispatcher.loadMessagesHistory(chat.jid, isGroupChat = chat.isGroup)
                view?.displaySendAction(true)
            }
        }
    }

    /**
     * Looks up the roster on the background scheduler. The observeOn comes before map, so the
     * membership check and the callbacks run on the main thread. The chat counts as joined when
     * its jid is in the roster entries.
     */
    private fun checkChatJoined(conversation: GroupConversation, onChatJoined: () -> Unit) {
        compositeDisposable.add(
            Single.fromCallable { chatDispatcher.rosterEntries }
                .subscribeOn(backgroundScheduler)
                .observeOn(mainThreadScheduler)
                .map { it.contains(conversation.jid) }
                .doOnSuccess {
                    if (it) {
                        try {
                            // Reading members works as a probe. If the getter throws, the error is
                            // shown and the join alert is offered with the same callback.
                            conversation.members
                            onChatJoined()
                        } catch (e: Exception) {
                            view?.showError(e)
                            view?.showJoinChatAlert(onChatJoined)
                        }
                    } else {
                        view?.showJoinChatAlert(onChatJoined)
                    }
                }
                .subscribe(
                    {},
                    { view?.showError(it) }
                )
        )
    }

    /**
     * A null presence or a missing online flag is shown as offline.
     */
    private fun observeChatPresence(jid: String) {
        compositeDisposable.add(
            chatDispatcher.chatCache.getChatPresence(jid)
                .subscribeOn(backgroundScheduler)
                .observeOn(mainThreadScheduler)
                .subscribe({
                    view?.showOnlineMarker(it?.isOnline ?: false)
                }, {
                    it.printStackTrace()
                })
        )
    }

    /**
     * mapStoredMessages runs on the io thread. The debounce merges bursts of cache emissions into
     * one render that happens after 300 ms of quiet.
     */
    private fun observeChatHistory(jid: String, isGroupChat: Boolean) {
        compositeDisposable.add(
            chatDispatcher.chatCache.getChatHistory(jid, isGroupChat)
                .map { mapStoredMessages(it) }
                .debounce(300, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { showChatItems(it) },
                    { view?.showError(it) }
                )
        )
    }

    /**
     * Deleted messages are removed first. Each day's messages are sorted, grouped by author and
     * followed by that day's ChatDayDivider, so a header comes after the items it labels in list
     * order. With no view attached, splitMessagesByDate is never called and the list is empty.
     */
    private fun mapStoredMessages(messages: List<ChatMessageWithAuthor>): List<ChatHistoryItem> {
        val historyItems = arrayListOf<ChatHistoryItem>()
        val storedHistory = messages.filter { !it.isDeleted }
        view?.splitMessagesByDate(storedHistory)?.forEach {
            // Messages are ordered by creation time, and then by author name when the times are
            // equal.
            val messagesListSorted = it.value.sortedWith(
                compareBy(ChatMessageWithAuthor::createdDateTime, { it.author?.name })
            )
            // This changes the author objects in place, so the class-teacher flag is set on the
            // shared data before wrapping.
            chatInfo?.let { info ->
                markClassTeacherMessages(messagesListSorted, info)
            }
            historyItems.addAll(splitMessagesByAuthor(messagesListSorted))
            historyItems.add(ChatDayDivider(it.key))
        }
        // Finds the oldest incoming message with isViewed explicitly false. A missing creation
        // time sorts it last.
        val theOldestNewMessage = historyItems.filterIsInstance<ChatMessageWrapper>()
            .filter { it.data.message.isViewed == false && it.data.message.isIncoming }
            .minByOrNull { it.data.message.createdDateTime ?: Long.MAX_VALUE }
        theOldestNewMessage?.let {
            val indexOfOldestUnreadMessage = historyItems.indexOf(it)
            val newMessagesDivider = ChatNewMessageDivider("")
            // the divider has to stay behind the author item that belongs to the message
            val indexForDividerWithoutAuthorItem = indexOfOldestUnreadMessage + 1
            // For example, with the oldest unread message at index 4, the divider goes to 6 if
            // index 5 holds that message's ChatAuthorItem, and to 5 otherwise.
            val finalIndexForDivider =
                if (historyItems.getOrNull(indexForDividerWithoutAuthorItem) is ChatAuthorItem)
                    indexOfOldestUnreadMessage + 2
                else
                    indexForDividerWithoutAuthorItem
            historyItems.add(finalIndexForDivider, newMessagesDivider)
        }
        return historyItems
    }

    /**
     * Groups consecutive messages from the same author into runs. outgoingIndex is the position
     * inside the run and restarts at 0 for each run. For example, authors A, A, B give A(0), A(1),
     * an optional header for A, then B(0). A system message ends the current run and is emitted
     * alone with index 0.
     */
    private fun splitMessagesByAuthor(messages: List<ChatMessageWithAuthor>): List<ChatHistoryItem> {
        val historyItems = arrayListOf<ChatHistoryItem>()
        val messagesByAuthor = arrayListOf<ChatMessageWrapper>()
        var outgoingIndex = 0
        // Both attachment extraction and text cleanup use these trusted hosts. Missing settings
        // mean an empty list.
        val trustedHosts = settingsRepository.trustedHosts ?: listOf()
        messages.forEach {
            val attachmentLinks = it.getAttachmentLinks(trustedHosts)
            val correctedText = it.getCorrectedTextWithoutAttachments(trustedHosts)
            val attachments = parseLinks(attachmentLinks)
            // Authors are compared with equality. A null isSystem counts as system here, because
            // only an explicit false is treated as a normal message.
            if ((messagesByAuthor.isNotEmpty() && messagesByAuthor[0].data.author != it.author) || it.message.isSystem != false) {
                if (messagesByAuthor.isNotEmpty()) {
                    historyItems.addAll(messagesByAuthor)
                    val messages = messagesByAuthor.getOrNull(0)?.data?.message
                    // An author header follows a run only for incoming, non-system messages that
                    // carry a non-empty group field. Outgoing and personal runs get no header.
                    val isGroupMessage = messages?.isIncoming ?: false && messages?.isSystem == false && !messages?.group.isNullOrEmpty()
                    if (isGroupMessage) {
                        historyItems.add(ChatAuthorItem(messagesByAuthor[0].data.author))
                    }
                    messagesByAuthor.clear()
                    outgoingIndex = 0
                }
                // system messages don't advance the index
                if (it.message.isSystem != false) {
                    historyItems.add(ChatMessageWrapper(it, outgoingIndex, attachments, correctedText))
                } else {
                    messagesByAuthor.add(ChatMessageWrapper(it, outgoingIndex++, attachments, correctedText))
                }
            } else {
                messagesByAuthor.add(ChatMessageWrapper(it, outgoingIndex++, attachments, correctedText))
            }
        }
        // Adds the last open run, and its header if one applies, since the loop only adds runs
        // when a new author or a system message arrives.
        historyItems.addAll(messagesByAuthor)
        val messages = messagesByAuthor.getOrNull(0)?.data?.message
        val isGroupMessage = messages?.isIncoming ?: false && messages?.isSystem == false && !messages?.group.isNullOrEmpty()
        if (isGroupMessage) {
            historyItems.add(ChatAuthorItem(messagesByAuthor[0].data.author))
        }
        return historyItems
    }

    /**
     * For example, the decoded link "/files/report.png?filename=report.png&container=7" gives the
     * name "report.png", the link "/files/report.png", the extension "png", the container "7" and
     * isImage true. A missing part becomes an empty string. The container takes the rest of the
     * string after "container=".
     */
    private fun parseLinks(links: List<String>): List<MessengerAttachment> {
        return links.map {
            try {
                val str = URLDecoder.decode(it, "UTF-8")
                val filenameRegex = "(?<=filename=)([^&]+)".toRegex()
                val filenameWithoutExtensionRegex = "^([^?])+".toRegex()
                val extensionRegex = "(?<=\\.)([^.])+\$".toRegex()
                val containerRegex = "(?<=container=).+$".toRegex()

                val filename = filenameRegex.find(str)?.value ?: ""
                val filenameWithoutExtension = filenameWithoutExtensionRegex.find(str)?.value ?: ""
                val extension = extensionRegex.find(filenameWithoutExtension)?.value ?: ""
                val container = containerRegex.find(str)?.value ?: ""

                val isImage = imageExtensions.contains(extension)

                MessengerAttachment(
                    name = filename,
                    link = filenameWithoutExtension,
                    extension = extension,
                    containerId = container,
                    isImage = isImage
                )
            } catch (e: Exception) {
                // Links that fail to decode or parse are logged and dropped by filterNotNull, so
                // one bad link does not hide the other attachments.
                e.printStackTrace()
                null
            }
        }.filterNotNull()
    }

    /**
     * Finds the newest shown incoming, non-system message with isViewed explicitly false, and
     * keeps whichever is later between it and the pending lastUnViewMessage. For example, a shown
     * message at time 200 and a pending one at 150 give 200. When both are null, the result stays
     * null.
     */
    private fun onMessagesShowed(messages: List<ChatMessageWrapper>) {
        val theNewestNewMessage = messages
            .map { it.data }
            .filter { it.message.isViewed == false && it.message.isIncoming && it.message.isSystem != true }
            .maxByOrNull { it.message.createdDateTime ?: Long.MIN_VALUE }
            .let {
                listOf(it, lastUnViewMessage)
                    .maxByOrNull { it?.message?.createdDateTime ?: Long.MIN_VALUE }
            }
        lastUnViewMessage = theNewestNewMessage
        if (viewIsActive && theNewestNewMessage != null) {
            markOlderMessagesAsViewed(theNewestNewMessage)
        }
    }

    /**
     * Marks incoming messages up to this one as viewed. The pending message is cleared only when a
     * chat is bound; otherwise onViewActive retries it later.
     */
    private fun markOlderMessagesAsViewed(lastUnViewMessage: ChatMessageWithAuthor) {
        if (currentChat?.jid != null && currentChat?.isGroup != null) {
            chatDispatcher.markIncomingMessagesAsViewed(currentChat?.jid!!, lastUnViewMessage.message.id, currentChat?.isGroup!!)
            this.lastUnViewMessage = null
        }
    }

    /**
     * Sets the class-teacher flag on each author by comparing the author's jid with the chat's
     * class teacher.
     */
    private fun markClassTeacherMessages(messages: List<ChatMessageWithAuthor>, chatInfo: ChatInfo) {
        messages.forEach {
            it.author?.apply {
                isClassTeacher = jid == chatInfo.classTeacher
            }
        }
    }

    /**
     * An empty history is replaced by a placeholder item. scrollUpToPosition is true only when the
     * first item is an outgoing message. onMessagesShowed receives the original list, so the
     * placeholder never counts.
     */
    private fun showChatItems(items: List<ChatHistoryItem>) {
        val chatItems = items.ifEmpty { listOf(ChatNoMessagesItem()) }
        val scrollUpToPosition = (chatItems.firstOrNull() as? ChatMessageWrapper)?.data?.message?.isOutgoing ?: false
        view?.showMessages(
            chatItems,
            uploadManager.attachmentRepository as AttachmentPreviewProvider,
            scrollUpToPosition
        )
        onMessagesShowed(items.filterIsInstance<ChatMessageWrapper>())
    }

    /**
     * Requests an older page of history starting at the given message. An empty id or an unbound
     * chat does nothing.
     */
    fun loadMoreMessages(fromMessageId: String) {
        currentChat?.also {
            if (fromMessageId.isNotEmpty()) {
                chatDispatcher.loadMessagesHistory(it.jid, fromMessageId, isGroupChat = it.isGroup)
            }
        }
    }

    private fun observeChatInfo(jid: String) {
        compositeDisposable.add(
            chatDispatcher.chatCache.getChatInfo(jid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleChatInfo(it) },
                    { view?.showError(it) }
                )
        )
    }

    /**
     * A Contact can be replaced by any info, but a Chat is replaced only by another Chat. Once
     * group or chat data has arrived, a later Contact emission leaves it unchanged and only
     * triggers another display.
     */
    private fun handleChatInfo(chatInfo: ChatInfo) {
        if (this.chatInfo == null || this.chatInfo is Contact) {
            this.chatInfo = chatInfo
        } else if (this.chatInfo is Chat && chatInfo is Chat) {
            this.chatInfo = chatInfo
        }

        this.chatInfo?.let {
            view?.displayChatInfo(it)
            if (it.isGroupChat) {
                showWelcomeBanner(it.name ?: "")
            }
        }
    }

    /**
     * The banner is shown only while no banner id has been stored at all.
     */
    private fun showWelcomeBanner(title: String) {
        val bannersIds = settingsRepository.shownGroupChatBannersIds
        if (bannersIds.isEmpty()) {
            view?.showWelcomeBanner(title)
        }
    }

    /**
     * Stores the current chatJid as the chat whose banner was shown.
     */
    fun onWelcomeBannerClose() {
        settingsRepository.setGroupChatBannerShown(chatJid)
    }

    /**
     * Does nothing when no chat is bound. The progress indicator is shown on subscribe and hidden
     * in doFinally, so it clears after both success and error.
     */
    fun joinGroupChat(onJoinSuccess: () -> Unit) {
        val groupJid = currentChat?.jid ?: return
        compositeDisposable.add(
            chatDispatcher.joinGroupChat(groupJid)
                .subscribeOn(backgroundScheduler)
                .observeOn(mainThreadScheduler)
                .doOnSubscribe { view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe(
                    { onJoinSuccess() },
                    { view?.showError(it) }
                )
        )
    }

    /**
     * Opens the member list only for a group chat when both the chat jid and the user name are
     * known.
     */
    fun showMembersScreen() {
        currentChat?.takeIf {
            it.isGroup && it.jid != null && chatDispatcher.username != null
        }?.also {
            view?.showMembersScreen(it.jid!!, chatDispatcher.username!!)
        }
    }

    /**
     * For example, text " hi " with links L1 and L2 is sent as "hi\nL1\nL2". With empty text it
     * becomes "\nL1\nL2". When both text and attachments are empty, nothing is sent, but the send
     * is still logged.
     */
    fun sendMessage(text: String, sendView: View) {
        var mText: String = text.trim()
        if (mText.isNotEmpty() || messageAttachments.isNotEmpty()) {
            if (messageAttachments.isNotEmpty()) mText += messageAttachments.joinToString("\n", "\n")
            if (editableMessage == null) {
                sendMessage(mText)
            } else {
                editMessage(mText)
            }
        }
        logSend(sendView)
    }

    /**
     * Concatenates every matching chat type with no separator.
     */
    private fun logSend(sendView: View) {
        val chatType = StringBuilder()
        ChatsPresenter.chatTypes.forEach {
            if (chatJid.contains(it)) {
                chatType.append(it)
            }
        }
        view?.logSendEvent(sendView, chatType.toString())
    }

    /**
     * When no chat is bound or sending fails, a not-connected message is shown and the input and
     * attachments stay in place. After success, a chat whose info is still a Contact adds that
     * contact to the roster, using an empty name if none is known.
     */
    private fun sendMessage(mText: String) {
        val sent = currentChat?.sendMessage(mText) ?: false
        if (!sent) {
            view?.showChatNoConnected()
        } else {
            chatInfo?.takeIf { it is Contact }
                ?.also { it.jid?.let { jid -> chatDispatcher.addContactToRoster(jid, it.name ?: "") } }
            messageAttachments.clear()
            view?.apply {
                clearInput()
                // The attachment list has just been cleared, so the add-more flag is true here.
                displayMessageAttachments(messageAttachments, messageAttachments.size < maxAttachmentsSize)
            }
        }
    }

    /**
     * Without a message id, nothing happens. If the edit fails, the edit state stays, so the user
     * can retry.
     */
    private fun editMessage(mText: String) {
        val msgId = editableMessage?.message?.id ?: return
        if (currentChat?.editMessage(msgId, mText) == true) {
            finishEditMessage()
        }
    }

    /**
     * Tapping a message opens a chat with its author, unless the author is the current user or is
     * already the peer of this chat.
     */
    fun itemClick(item: ChatHistoryItem) { when (item) {
        is ChatMessageWrapper -> {
            val author = item.data.author
            if (author != null && chatDispatcher.username != author.jid) {
                if (currentChat?.jid != author.jid) {
                    view?.startChat(author.jid)
                }
            }
        }
        else -> {
        }
    } }

    /**
     * A message with no sender is compared as an empty string. Returning true marks the long click
     * as handled.
     */
    fun itemLongClick(chatItem: ChatMessageWithAuthor, view: View): Boolean {
        val isCurrentUser: Boolean = chatDispatcher.username == (chatItem.message.from ?: "")
        this.view?.showMessageMenu(chatItem, isCurrentUser, view)
        return true
    }

    fun deleteMessage(chatMessage: ChatMessageWithAuthor) {
        currentChat?.deleteMessage(chatMessage.message.id)
    }

    /**
     * Keeps a copy of the message as the edit target. The pending attachments are replaced with
     * the message's existing links, and any literal "null" text is removed from the body before it
     * is shown.
     */
    fun editMessage(chatMessage: ChatMessageWithAuthor) {
        editableMessage = chatMessage.copy(message = chatMessage.message.copy())
        messageAttachments.clear()
        val trustedHosts = uploadManager.attachmentRepository.getTrustedHosts()
        messageAttachments.addAll(chatMessage.getAttachmentLinks(trustedHosts))
        val messageBody: String = chatMessage.getCorrectedTextWithoutAttachments(trustedHosts).replace("null", "")
        view?.displayEditableMessage(messageBody, true)
        view?.displayMessageAttachments(messageAttachments, messageAttachments.size < maxAttachmentsSize)
    }

    /**
     * Leaves edit mode and drops the pending attachments.
     */
    fun finishEditMessage() {
        editableMessage = null
        messageAttachments.clear()
        view?.finishEdit()
    }

    /**
     * Works as a toggle: a stashed message is removed from the stash, and any other message is
     * stored. Errors are only printed.
     */
    fun stashMessage(chatMessage: ChatMessageWithAuthor) {
        val chatCache = chatDispatcher.chatCache
        val storeStashObservable = if (chatMessage.isStashed) {
            chatCache.deleteStashedMessage(StashedMessage(chatMessage.message))
        } else {
            chatCache.storeStashedMessage(StashedMessage(chatMessage.message))
        }
        compositeDisposable.add(
            storeStashObservable
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * Always removes the message from the stash, whatever its current stash state. Errors are only
     * printed.
     */
    fun unStashMessage(chatMessage: ChatMessageWithAuthor) {
        compositeDisposable.add(
            chatDispatcher.chatCache.deleteStashedMessage(StashedMessage(chatMessage.message))
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    { },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * First reports any message that was shown while the view was inactive, then enables automatic
     * viewing for the bound chat, and only then sets the flag.
     */
    fun onViewActive() {
        lastUnViewMessage?.also {
            markOlderMessagesAsViewed(it)
        }
        currentChat?.jid?.also {
            chatDispatcher.enableMessagesAutoViewer(it)
        }
        viewIsActive = true
    }

    /**
     * After this, shown messages are only remembered in lastUnViewMessage until the view becomes
     * active again.
     */
    fun onViewInactive() {
        chatDispatcher.disableMessagesAutoViewer()
        viewIsActive = false
    }

    fun attachFile() {
        view?.pickFile()
    }

    /**
     * The picked files are first trimmed to the remaining attachment capacity. Upload callbacks
     * are posted to the main looper before they touch the view. Session start disables the input,
     * and session end or termination enables it again. Each successful file adds its link to the
     * pending attachments.
     */
    fun scheduleAttachUpload(uriList: List<Uri>) {
        val uploadFiles: List<Uri> = chekMaxCountFiles(uriList)
        try {
            // A missing userId throws here, and the catch below reports it as a general attach
            // error.
            uploadManager.uploadFiles(uploadFiles, settingsRepository.userId!!, object : UploadAttachmentsManager.UploadStateListener {
                override fun onUploadStateChanged(state: UploadAttachmentsManager.UploadState) {
                    Handler(Looper.getMainLooper()).post {
                        when (state) {
                            is UploadAttachmentsManager.UploadState.UploadSessionStarted -> {
                                view?.disableMessageContainer()
                                view?.displayUploadProgress(true)
                            }
                            is UploadAttachmentsManager.UploadState.UploadSessionTerminated -> {
                                view?.enableMessageContainer()
                                view?.displayUploadProgress(false)
                            }
                            is UploadAttachmentsManager.UploadState.UploadSessionFinished -> {
                                view?.enableMessageContainer()
                                view?.displayUploadProgress(false)
                            }
                            is UploadAttachmentsManager.UploadState.FileUploadSuccess -> {
                                addLinkToMessage(state.link)
                            }
                            is UploadAttachmentsManager.UploadState.FileUploadError -> {
                                view?.onAttachError()
                            }
                        }
                    }
                }
            })
        } catch (e: Throwable) {
            // A synchronous failure with the message "TooLargeFileError" gets its own error. Any
            // other failure is shown as an attach error.
            if (e.message == "TooLargeFileError") {
                view?.showErrorTooLargeFile()
            } else {
                view?.onAttachError()
            }
        }
    }

    /**
     * For example, with 8 links already attached and 5 files picked, the allowed count is 2, so an
     * error is shown and only the first 2 files are kept. A total of exactly 10 passes unchanged.
     */
    private fun chekMaxCountFiles(uriList: List<Uri>): List<Uri> {
        var checkedUri = uriList
        if ((checkedUri.size + messageAttachments.size) > maxAttachmentsSize) {
            val allowedCount = maxAttachmentsSize - messageAttachments.size
            view?.showErrorTooManyFiles()
            checkedUri = checkedUri.subList(0, allowedCount)
        }
        return checkedUri
    }

    /**
     * Redisplays the attachments, disabling further adds once the count reaches the limit.
     */
    private fun addLinkToMessage(link: String) {
        messageAttachments.add(link)
        view?.displayMessageAttachments(messageAttachments, messageAttachments.size < maxAttachmentsSize)
    }

    /**
     * Removes only the first equal link and redisplays, which can enable adding files again.
     */
    fun deleteAttachment(link: String) {
        messageAttachments.remove(link)
        view?.displayMessageAttachments(messageAttachments, messageAttachments.size < maxAttachmentsSize)
    }

    /**
     * Disposing ends every stream this presenter started, and any subscription added afterwards is
     * disposed at once.
     */
    fun destroy() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
