/*
 * Keeps one Smack XMPP connection for the chat client and copies what arrives over it into
 * ChatCache. connect() fetches credentials through ExternalDataProvider and builds a TCP
 * connection with stream management, automatic reconnection and pings. Each Authenticated state
 * from connectionStateProvider then enables carbons, loads roster chats and inbox last messages,
 * requests online presence and auto-approves subscriptions. Incoming message stanzas pass through
 * incomingMessageListener and outgoing ones through ChatMessageListener; both end in
 * storeMessages. Blocking work runs on backgroundScheduler, and every subscription is held in
 * compositeDisposable until destroy(). Failures are pushed into mainErrorsSubject, and loading
 * flags into operationProgressSubject.
 */
package ru.jaltatec.chat.main.v2

import android.util.Log
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.MessageListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.chat2.ChatManager
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.roster.RosterEntries
import org.jivesoftware.smack.roster.RosterEntry
import org.jivesoftware.smack.roster.RosterListener
import org.jivesoftware.smack.roster.RosterLoadedListener
import org.jivesoftware.smack.roster.SubscribeListener
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.carbons.CarbonManager
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager
import org.jivesoftware.smackx.muclight.element.MUCLightElements
import org.jivesoftware.smackx.ping.PingManager
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Localpart
import ru.jaltatec.chat.data.responses.ChatsResponse
import ru.jaltatec.chat.data.responses.JidsWrapper
import ru.jaltatec.chat.db.entity.ChatMember
import ru.jaltatec.chat.db.entity.ChatMessage
import ru.jaltatec.chat.db.entity.ChatUnreadMessagesCount
import ru.jaltatec.chat.db.entity.Contact
import ru.jaltatec.chat.main.customExtension.modInbox.ModInboxIqProvider
import ru.jaltatec.chat.main.customExtension.modInbox.ModInboxProvider
import ru.jaltatec.chat.main.customExtension.modInbox.ModInboxRequestLastMessagesIQ
import ru.jaltatec.chat.main.utils.ArchiveMapper
import ru.jaltatec.chat.main.utils.MessageMapper

/**
 * backgroundScheduler runs the blocking network and database calls. mainScheduler is only used to
 * observe the results of some cache writes.
 */
class ChatDispatcher(
    val chatCache: ChatCache,
    private val externalDataProvider: ExternalDataProvider,
    private val backgroundScheduler: Scheduler,
    private val mainScheduler: Scheduler
) {
    // Состояние подключения
    private val connectionStateProvider = ConnectionStateProvider()
    /**
     * The platform default verifier checks the server hostname during the TLS handshake, which the
     * configuration below makes mandatory.
     */
    private val hostNameVerifier by lazy { HttpsURLConnection.getDefaultHostnameVerifier() }
    /**
     * A PublishSubject drops any error emitted while nothing is subscribed, so a failure is seen
     * only by subscribers that are already present.
     */
    private val mainErrorsSubject by lazy { PublishSubject.create<Throwable>() }
    /**
     * Holds every subscription this class starts. After destroy() disposes it, RxJava disposes
     * anything added later straight away.
     */
    private val compositeDisposable = CompositeDisposable()
    // Входящие сообщения
    private val messageFilter by lazy {
        // An AndFilter with one member is the same as that filter alone, so only message stanzas
        // reach incomingMessageListener.
        AndFilter(StanzaTypeFilter.MESSAGE)
    }
    /**
     * Registered with addAsyncStanzaListener, so it runs on a Smack thread rather than the
     * caller's. A stanza goes through one of three paths: carbons, MUC Light affiliation changes,
     * or ordinary incoming and group messages.
     */
    private val incomingMessageListener = StanzaListener { packet ->
        if (packet is Message) {
            // The username lets the mapper tell incoming messages from the user's own.
            val chatMessage = MessageMapper.mapFrom(packet, null, currentCredentials?.username)
            // An incoming message counts as viewed only if the chat open in the auto-viewer is its
            // sender (personal) or its group. With the auto-viewer set to "a@host", a personal
            // message from "a@host" is viewed and one from "b@host" is not. With no auto-viewer,
            // the value is compared to null, so it is false unless from or group is null too.
            // Outgoing messages are always viewed.
            chatMessage.isViewed = when {
                chatMessage.isIncoming ->
                    if (chatMessage.group.isNullOrEmpty()) {
                        chatMessage.from == displayedMarkerSender?.chatJid
                    }
                    else {
                        chatMessage.group == displayedMarkerSender?.chatJid
                    }
                else -> true
            }
            // Stanzas with no text, such as bare chat markers, are ignored entirely, and no marker
            // is sent back for them.
            if (!chatMessage.text.isNullOrEmpty()) {
                when {
                    // A carbon copy is stored with forceUpdates = true and the listener returns at
                    // once. Carbons therefore never raise unread counts or trigger an auto marker.
                    packet.hasExtension("urn:xmpp:carbons:2") -> {
                        storeMessages(listOf(chatMessage), true)
                        return@StanzaListener
                    }
                    // A MUC Light affiliation change is stored only if it belongs to a group, and
                    // it updates the member table. It is never counted as unread.
                    packet.hasExtension("urn:xmpp:muclight:0#affiliations") -> {
                        handleAffiliation(packet)
                    }
                    else -> {
                        // Только входящие сообщения или для групповых чатов
                        if (chatMessage.isIncoming
                            || chatMessage.group != null) {
                            storeMessages(listOf(chatMessage))
                            // The counter goes up only for unviewed messages that are neither
                            // corrections nor messages with a destinationMessageId.
                            if (chatMessage.isViewed == false && !chatMessage.isCorrectionMessage) {
                                if (chatMessage.destinationMessageId.isNullOrEmpty()) {
                                    // The read-increment-write runs in its own Single on
                                    // backgroundScheduler, after storeMessages has been scheduled.
                                    increaseUnreadMessagesCount(chatMessage)
                                }
                            }
                        }
                    }
                }
                // Runs for both affiliation and ordinary messages, but not for carbons, which
                // returned earlier.
                displayedMarkerSender?.sendMarker(chatMessage)
            }
        }
    }
    // Подключение и методы
    private var mConnection: AbstractXMPPConnection? = null
    /**
     * Replaced on every connect(credentials) call. Comparing it with the new credentials decides
     * whether the current connection can be kept.
     */
    private var currentCredentials: ConnectionCredentials? = null
    /**
     * False while the inbox request is running, true once it finishes, whether it succeeds or
     * fails.
     */
    private var lastMessagesInfoLoadingComplete = false
    // Загрузка истории
    private var chatHistoryLoader: ChatHistoryLoader? = null
    // Автоматическое отправление маркера о просмотре сообщения
    private var displayedMarkerSender: DisplayMarkerSender? = null
    /**
     * Sends a displayed marker only for incoming personal messages whose sender equals chatJid.
     * Group messages never get an automatic marker.
     */
    inner class DisplayMarkerSender(val chatJid: String) {
        fun sendMarker(msg: ChatMessage) {
            if (msg.group.isNullOrEmpty()
                && msg.isOutgoing == false
                && msg.from == chatJid) {
                msg.from?.let { sendMessageViewMarker(it, msg.id) }
            }
        }
    }
    // Отправка сообщений
    private val chatMessageListener = ChatMessageListener()
    /**
     * One object plays two roles. It listens for outgoing messages on ChatManager (personal chats)
     * and for messages on a MultiUserChatLight (groups).
     */
    inner class ChatMessageListener: OutgoingChatMessageListener, MessageListener {
        // Receives every group message, but stores only the user's own. Incoming group messages
        // already reach storeMessages through incomingMessageListener.
        override fun processMessage(message: Message) {
            val chatMessage = MessageMapper.mapFrom(message, username = username)
            if (!chatMessage.text.isNullOrEmpty() && chatMessage.isOutgoing == true) {
                storeMessages(listOf(chatMessage))
            }
        }
        // Every personal message with text sent through a Chat from ChatManager is stored here.
        override fun newOutgoingMessage(to: EntityBareJid, message: Message, chat: Chat) {
            val chatMessage = MessageMapper.mapFrom(message, username = username)
            if (!chatMessage.text.isNullOrEmpty()) {
                storeMessages(listOf(chatMessage))
            }
        }
    }
    // Пропускает только станзы с маркерами чата
    private val markerFilter = StanzaFilter { it.hasExtension("urn:xmpp:chat-markers:0") }
    // View
    private val presenceSubject = BehaviorSubject.create<Presence>()
    /**
     * Carries the LastMessagesLoading, ContactsLoading and HistoryLoading flags emitted by this
     * class.
     */
    private val operationProgressSubject: PublishSubject<ChatOperationProgress> = PublishSubject.create()
    /**
     * Holds the periodic state logger. runConnectionStateChecker replaces it on every new
     * connection, and destroy() disposes it.
     */
    private var networkCheckerDisposable: Disposable? = null
    /**
     * At most one marker listener is attached at a time. setMessageMarkerListener removes the
     * previous one before adding a new one.
     */
    private var markerListener: StanzaListener? = null
    private val mainRosterListener = MainRosterListener()

    /**
     * The inbox providers are registered before any connection exists, so the first inbox IQ and
     * result messages can already be parsed. The three observers subscribe once for the object's
     * lifetime.
     */
    init {
        initModInbox()
        observeConnectionChanges()
        observeMissingContacts()
        observePresenceSubject()
    }

    fun getOperationProgressSubject(): PublishSubject<ChatOperationProgress> = operationProgressSubject

    /**
     * ProviderManager is a static registry shared by every Smack connection in the process. It
     * maps the "result" message extension and the "fin" IQ of the inbox namespace to their
     * parsers.
     */
    private fun initModInbox() {
        ProviderManager.addExtensionProvider(
            "result",
            "erlang-solutions.com:xmpp:inbox:0",
            ModInboxProvider()
        )
        ProviderManager.addIQProvider(
            "fin",
            "erlang-solutions.com:xmpp:inbox:0",
            ModInboxIqProvider()
        )
    }

    /**
     * Reacts to every Authenticated state, not just the first, so the whole post-login sequence
     * runs again after each reconnection.
     */
    private fun observeConnectionChanges() {
        compositeDisposable.add(getConnectionStateProvider().connectionStateSubject
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {
                    handleConnectionChanges(connectionState = it)
                }, Throwable::printStackTrace))
    }

    private fun handleConnectionChanges(connectionState: ConnectionState) {
        when (connectionState) {
            is Authenticated -> {
                onAuthenticationSuccess()
            }
            else -> {}
        }
    }

    /**
     * The host is resolved up front through getInetAddress. A random resource gives every
     * connection a new full JID. TLS is required, SASL PLAIN is enabled, and connecting times out
     * after 30000 ms.
     */
    private fun buildConnectionConfiguration(credentials: ConnectionCredentials): XMPPTCPConnectionConfiguration {
        return XMPPTCPConnectionConfiguration.builder()
            .setHost(credentials.hostName)
            .setHostAddress(getInetAddress(credentials.hostName))
            .setUsernameAndPassword(credentials.username, credentials.password)
            .setPort(credentials.port)
            .setXmppDomain(credentials.serviceName)
            .setResource("android-${UUID.randomUUID()}")
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
            .addEnabledSaslMechanism("PLAIN")
            .setConnectTimeout(30000)
            .setSendPresence(true)
            .setHostnameVerifier(hostNameVerifier)
            .build()
    }

    /**
     * blockingGet holds the calling thread until the lookup ends; subscribeOn only moves where the
     * lookup runs. An unknown host makes blockingGet throw, and connect() catches that and reports
     * it to mainErrorsSubject.
     */
    private fun getInetAddress(hostName: String): InetAddress? {
        return Single.fromCallable { InetAddress.getByName(hostName) }
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .blockingGet()
    }

    /**
     * Fetches the credentials with the current auth token, then connects synchronously inside the
     * subscriber. Errors from either the credentials request or the connection attempt end up in
     * mainErrorsSubject.
     */
    fun connect() {
        compositeDisposable.add(externalDataProvider
            .getConnectionCredentials(externalDataProvider.getAuthToken())
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {
                    try {
                        connect(it)
                    } catch (e: Exception) {
                        mainErrorsSubject.onNext(e)
                    }
                }, mainErrorsSubject::onNext
            ))
    }

    private fun connect(credentials: ConnectionCredentials) {
        // Data-class style comparison. Any change of host, port, user or password counts as a new
        // configuration.
        val isConfigChanged = credentials != currentCredentials
        currentCredentials = credentials
        // A still-open connection made with the old credentials is closed before it is replaced.
        if (isConfigChanged && mConnection?.isConnected == true) {
            mConnection?.disconnect()
        }
        // With unchanged credentials and a live session, nothing is done. With unchanged
        // credentials but no authenticated session, a brand-new connection is built below.
        if (!isConfigChanged && mConnection?.isAuthenticated == true) {
            return
        }
        // Restarts the 120-second state logger for the new connection.
        runConnectionStateChecker()
        // Observers see InProgress before the blocking connect and login begin.
        getConnectionStateProvider().connectionStateSubject.onNext(InProgress())
        mConnection = buildConnection(credentials)
        // connect() and login() both block. Any failure is thrown to connect(), which reports it.
        mConnection?.connect()?.login()
    }

    /**
     * Does nothing when there is no connection, because null == false is false, or when the
     * session is already authenticated. A connected but unauthenticated session only logs in
     * again.
     */
    private fun reconnect() {
        if (mConnection?.isAuthenticated == false) {
            if (mConnection?.isConnected == true) {
                mConnection?.login()
            } else {
                mConnection?.connect()?.login()
            }
        }
    }

    /**
     * When a presence is given, Smack sends it as the last stanza before closing, so an
     * unavailable presence reaches the server.
     */
    private fun disconnect(presence: Presence? = null) {
        if (mConnection?.isConnected == true) {
            if (presence == null) {
                mConnection?.disconnect()
            } else {
                mConnection?.disconnect(presence)
            }
        }
    }

    /**
     * The two stream-management defaults are static, so they apply to every XMPPTCPConnection
     * created afterwards. All listeners are attached before connect() so that no state change or
     * message from the first login is missed.
     */
    private fun buildConnection(credentials: ConnectionCredentials): XMPPTCPConnection {
        XMPPTCPConnection.setUseStreamManagementResumptionDefault(true)
        XMPPTCPConnection.setUseStreamManagementDefault(true)
        return XMPPTCPConnection(buildConnectionConfiguration(credentials)).apply {
            // FromMode.USER makes outgoing stanzas carry the user's own JID in their from
            // attribute.
            setFromMode(XMPPConnection.FromMode.USER)
            addConnectionListener(connectionStateProvider)
            addReconnectionListener(this)
            addAsyncStanzaListener(incomingMessageListener, messageFilter)
            tunePingManager(this)
        }
    }

    /**
     * With a live session it only refreshes inbox data and chats. Otherwise it closes the
     * half-open connection and cancels any reconnection already pending in ReconnectionManager, so
     * it cannot race the fresh connect().
     */
    fun checkConnectionAndReloadChatsWithLastMessages() {
        if (mConnection?.isAuthenticated == true) {
            loadLastMessages()
            loadChats()
        } else {
            if (mConnection?.isConnected == true) {
                try {
                    mConnection?.disconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ReconnectionManager.getInstanceFor(mConnection).abortPossiblyRunningReconnection()
            connect()
        }
    }

    /**
     * Carbons are enabled before the inbox and roster loads so that copies of messages sent from
     * other devices are stored from the start. Presence goes through presenceSubject and is sent
     * one second later.
     */
    private fun onAuthenticationSuccess() {
        enableCarbon()
        loadChats()
        loadLastMessages()
        sendOnlinePresence()
        setRosterAutoSubscriber()
    }

    /**
     * Approves every incoming subscription request, so any user who subscribes sees this user's
     * presence without confirmation.
     */
    private fun setRosterAutoSubscriber() {
        if (mConnection?.isAuthenticated == true) {
            try {
                Roster.getInstanceFor(mConnection).addSubscribeListener(SubscribeListener { _, _ ->
                    SubscribeListener.SubscribeAnswer.Approve
                })
            } catch (e: Exception) {
                mainErrorsSubject.onNext(e)
            }
        }
    }

    /**
     * The collector is created before the IQ is sent, so inbox result messages that arrive before
     * the closing "fin" IQ are captured. Once the IQ returns, exactly collectedCount stanzas are
     * drained. If three results arrive before "fin", the list holds three stanzas.
     */
    private fun loadLastMessages() {
        val modInboxRequestLastMessagesIQ = ModInboxRequestLastMessagesIQ()
        val dataFilter = StanzaFilter { it.hasExtension("erlang-solutions.com:xmpp:inbox:0") }
        val collector = mConnection?.createStanzaCollector(dataFilter)
        compositeDisposable.add(
            Single.fromCallable {
                // With no connection the callable returns null, and RxJava 2 turns a null from
                // fromCallable into a NullPointerException on the error path.
                mConnection?.sendIqRequestAndWaitForResponse(modInboxRequestLastMessagesIQ) as ModInboxIqProvider.Result?
            }
                .doOnSubscribe {
                    lastMessagesInfoLoadingComplete = false
                    operationProgressSubject.onNext(ChatOperationProgress.LastMessagesLoading(true))
                }
                .doOnSuccess { checkNotNull(collector) }
                .map { List(collector?.collectedCount ?: 0) { collector?.pollResult<Stanza>() } }
                .map { stanzas -> stanzas.filterIsInstance<Message>() }
                .doFinally {
                    lastMessagesInfoLoadingComplete = true
                    collector?.cancel()
                }
                .doOnError {
                    // On success the false flag is sent by handleUnreadChats, together with the
                    // unread map.
                    operationProgressSubject.onNext(ChatOperationProgress.LastMessagesLoading(false))
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    handleLastMessages(it)
                    handleUnreadChats(it)
                }, {  mainErrorsSubject.onNext(Exception(it))})
        )
    }

    /**
     * Each inbox entry is mapped through chatCache.modInboxMessagesMapper, and direction is
     * recomputed from the sender. Notes to self are dropped: a personal message from "me" to "me"
     * is skipped, but a group message is kept.
     */
    private fun handleLastMessages(messages: List<Message>) {
        val modInboxMessagesFilter: (Message) -> Boolean = { it.hasExtension("erlang-solutions.com:xmpp:inbox:0") }
        messages
            .filter(modInboxMessagesFilter)
            .mapNotNull(chatCache.modInboxMessagesMapper)
            .map {
                it.copy(isOutgoing = it.from == username)
            }
            .filter {
                it.from != it.to || !it.group.isNullOrBlank()
            }
            .let { storeMessages(it) }
    }

    /**
     * With no credentials the user is "", so no chat is filtered out as the user's own.
     */
    private fun handleUnreadChats(messages: List<Message>) {
        val user = currentCredentials?.username ?: ""
        messages
            .map { chatCache.mapUnreadMessagesCount(user, it) }
            .map {
                ChatUnreadMessagesCount(
                    it.jid,
                    it.unreadMessagesCount
                )
            }
            .filter { user != it.jid }
            .also(::storeUnreadChatsCount)
            .map { it.jid to it.count }
            .toMap()
            .let {
                // The final LastMessagesLoading(false) carries a map from chat JID to unread
                // count, for example {"a@host" to 2}.
                operationProgressSubject.onNext(
                    ChatOperationProgress.LastMessagesLoading(
                        false,
                        it
                    )
                )
            }
    }

    /**
     * Runs on the caller's thread and blocks during both the roster reload and createEntry. A
     * failed reload is reported, but the entry is still attempted, and createEntry exceptions
     * reach the caller.
     */
    fun addContactToRoster(jid: String, name: String) {
        if (mConnection?.isAuthenticated == true) {
            val roster = Roster.getInstanceFor(mConnection)
            if (!roster.isLoaded) {
                try {
                    roster.reloadAndWait()
                } catch (e: Exception) {
                    mainErrorsSubject.onNext(e)
                }
            }
            roster.createEntry(JidCreate.bareFrom(jid), name, null)
        } else {
            mainErrorsSubject.onNext(Exception("Chats loading exception. Chat connection is not authenticated"))
        }
    }

    private fun reloadRosterAsync() {
        if (mConnection?.isAuthenticated == true) {
            Roster.getInstanceFor(mConnection).reload()
        } else {
            mainErrorsSubject.onNext(Exception("Reload roster exception. Chat connection is not authenticated"))
        }
    }
    /**
     * getEntriesAndAddListener passes the current entries to rosterEntriesCallback and registers
     * mainRosterListener for later changes. Both listeners are added again on each authentication.
     */
    private fun loadChats() {
        if (mConnection?.isAuthenticated == true) {
            val rosterEntriesCallback = object : RosterEntries {
                override fun rosterEntries(entries: Collection<RosterEntry>) {
                    handleRosterEntries(entries)
                }
            }
            Roster.getInstanceFor(mConnection).apply {
                addRosterLoadedListener(mainRosterListener)
                getEntriesAndAddListener(mainRosterListener, rosterEntriesCallback)
            }
        } else {
            mainErrorsSubject.onNext(Exception("Chats loading exception. Chat connection is not authenticated"))
        }
    }
    /**
     * First removes cached chats that are no longer in the roster, then looks up and stores the
     * remaining ones. With an empty roster, deleteOtherChats receives an empty list and no lookup
     * is made.
     */
    private fun handleRosterEntries(entries: Collection<RosterEntry>) {
        entries.map { it.jid.toString() }
            .also {
                deleteOtherChats(it)
                // загружаем и сохраняем
                enrichAndStoreChatJids(it)
            }
    }

    /**
     * Keeps the cached chat list in step with roster changes after the initial load. Updates and
     * load events are only logged.
     */
    inner class MainRosterListener : RosterListener, RosterLoadedListener {
        override fun entriesAdded(addresses: Collection<Jid>) {
            // A JID with a resource stays full, otherwise it is made bare. The user's own JID is
            // never stored as a chat.
            addresses
                .map { it.asEntityFullJidIfPossible() ?: it.asBareJid() }
                .map(Jid::toString)
                .filterNot { it == username }
                .also(::enrichAndStoreChatJids)
        }
        override fun entriesDeleted(addresses: Collection<Jid>) {
            addresses
                .map { it.asEntityFullJidIfPossible() ?: it.asBareJid() }
                .map(Jid::toString)
                .also(::deleteChats)
        }
        override fun entriesUpdated(addresses: MutableCollection<Jid>?) {
            log(message = "entries Updated")
        }
        /**
         * Stores the presence type name, such as "available" or "unavailable", under the sender's
         * bare JID.
         */
        override fun presenceChanged(presence: Presence) {
            log(message = "presence Changed")
            val login = presence.from.asBareJid().toString()
            val status = presence.type.name
            chatCache.setPresence(login, status)
        }

        override fun onRosterLoaded(roster: Roster) {
            log(message = "onRosterLoaded")
        }

        override fun onRosterLoadingFailed(exception: Exception) {
            log(message = "onRosterLoadingFailed")
        }
    }

    /**
     * Bound to the personal chat opened last. A displayed marker marks that chat's messages as
     * displayed up to the marker's id; received and acknowledged markers are only logged.
     */
    inner class MainMarkerListener(val jid: String) : StanzaListener {
        override fun processStanza(packet: Stanza) {
            val chatMarker: ExtensionElement? = packet.getExtension("urn:xmpp:chat-markers:0")
            when (chatMarker) {
                is ChatMarkersElements.DisplayedExtension -> chatCache.markPersonalMessagesAsDisplayed(jid, chatMarker.id)
                is ChatMarkersElements.ReceivedExtension -> log(message = "")
                is ChatMarkersElements.AcknowledgedExtension -> log(message = "")
            }
        }
    }

    /**
     * The change message is stored only when it maps to a group. The member table is then updated
     * from the MUC Light affiliations extension, with the group JID taken from packet.from.
     */
    private fun handleAffiliation(packet: Message) {
        val affMessage = MessageMapper.mapFrom(packet, null, currentCredentials?.username)
        affMessage.takeUnless { it.group.isNullOrEmpty() }?.let { storeMessages(listOf(it)) }

        if (packet.hasExtension("x", MUCLightElements.AffiliationsChangeExtension.NAMESPACE)) {
            val affChangeExt = packet.getExtension(
                "x",
                MUCLightElements.AffiliationsChangeExtension.NAMESPACE
            ) as MUCLightElements.AffiliationsChangeExtension

            // Affiliation "none" means the user left or was removed. Those pairs are deleted
            // below, and affiliations other than none and member are ignored.
            val affiliations = affChangeExt.affiliations
                .filter { aff ->
                    aff.value.name == "none"
                }

            val members = affChangeExt.affiliations
                .filter { aff ->
                    aff.value.name == "member"
                }

            chatCache.storeChatMembers(members.entries.map { ChatMember(packet.from.toString(), it.key.toString()) })
            chatCache.deleteChatMembers(affiliations.entries.map { ChatMember(packet.from.toString(), it.key.toString()) })

            // A membership change can add or remove the room from the roster, so the roster is
            // reloaded and MainRosterListener picks up the difference.
            reloadRosterAsync()
        }
    }

    private fun deleteOtherChats(jids: List<String>) {
        compositeDisposable.add(
            Single.fromCallable { chatCache.deleteOtherChats(jids) }
                .subscribeOn(backgroundScheduler)
                .subscribe({
                    log(message = "other chats deleted")
                }, { mainErrorsSubject.onNext(it) })
        )
    }

    /**
     * Failures are only printed, not reported through mainErrorsSubject.
     */
    private fun deleteChats(jids: List<String>) {
        compositeDisposable.add(
            chatCache.deleteChats(jids)
                .subscribeOn(backgroundScheduler)
                .subscribe({ }, { it.printStackTrace() })
        )
    }

    /**
     * An empty list makes no server request.
     */
    private fun enrichAndStoreChatJids(jids: List<String>) {
        val storeChatsConsumer = Consumer<ChatsResponse> { storeChats(it.jidList.orEmpty()) }
        val errorConsumer = Consumer<Throwable> { mainErrorsSubject.onNext(it) }
        if (jids.isNotEmpty()) {
            enrichJids(jids, storeChatsConsumer, errorConsumer)
        }
    }

    /**
     * Same server lookup as enrichAndStoreChatJids, but the result is written as Contact rows
     * instead of chats.
     */
    private fun enrichAndStoreContactJids(jids: List<String>) {
        val storeContactsConsumer = Consumer<ChatsResponse> { storeContacts(it.jidList.orEmpty()) }
        val errorConsumer = Consumer<Throwable> { mainErrorsSubject.onNext(it) }
        if (jids.isNotEmpty()) {
            enrichJids(jids, storeContactsConsumer, errorConsumer)
        }
    }

    /**
     * The server turns bare JIDs into chat records, which the given consumer then stores.
     * ContactsLoading(false) comes from doFinally, so it is sent after both success and error.
     */
    private fun enrichJids(
        jids: List<String>,
        storeJidsConsumer: Consumer<ChatsResponse>,
        errorConsumer: Consumer<Throwable>
    ) {
        compositeDisposable.add(externalDataProvider
            .getChats(externalDataProvider.getAuthToken(), JidsWrapper(jids))
            .subscribeOn(backgroundScheduler)
            .doOnSubscribe { operationProgressSubject.onNext(ChatOperationProgress.ContactsLoading(true)) }
            .doFinally { operationProgressSubject.onNext(ChatOperationProgress.ContactsLoading(false)) }
            .subscribe(storeJidsConsumer, errorConsumer)
        )
    }

    /**
     * Only requests the change. Sending, and reconnecting first, happen in onNewPresence once the
     * one-second debounce has passed.
     */
    fun sendOnlinePresence() {
        val onlinePresence = Presence(Presence.Type.available)
        val lastPresence = presenceSubject.value
        if (lastPresence != onlinePresence) {
            presenceSubject.onNext(onlinePresence)
        }
    }

    fun sendOfflinePresence() {
        val offlinePresence = Presence(Presence.Type.unavailable)
        val lastPresence = presenceSubject.value
        if (lastPresence != offlinePresence) {
            presenceSubject.onNext(offlinePresence)
        }
    }

    /**
     * Changes within one second collapse into the last one. Online followed by offline 500 ms
     * later results only in a disconnect. debounce without a scheduler emits on RxJava's
     * computation scheduler, so onNewPresence runs there.
     */
    private fun observePresenceSubject() {
        compositeDisposable.add(presenceSubject
            .debounce(1, TimeUnit.SECONDS)
            .subscribeOn(backgroundScheduler)
            .subscribe({ onNewPresence(it) }, { mainErrorsSubject.onNext(it) })
        )
    }

    /**
     * Available first restores the session, which blocks, and then sends the presence. Unavailable
     * closes the connection and sends that presence as its last stanza.
     */
    private fun onNewPresence(presence: Presence) {
        when (presence.type) {
            Presence.Type.available -> {
                reconnect()
                sendPresence(presence)
            }
            Presence.Type.unavailable -> disconnect(presence)
            else -> {}
        }
    }

    /**
     * With no connection at all the presence is silently dropped; only a connection that exists
     * but is not logged in produces an error.
     */
    private fun sendPresence(presence: Presence) {
        if (mConnection?.isAuthenticated == true) {
            val time = System.currentTimeMillis()
            mConnection?.sendStanza(presence)
            log(message = "Send presence time => ${System.currentTimeMillis() - time}")
        } else if (mConnection != null) {
            mainErrorsSubject.onNext(Exception("Send online presence exception. Chat connection is not authenticated"))
        }
    }

    private fun storeChats(chats: List<ru.jaltatec.chat.db.entity.Chat>) {
        compositeDisposable.add(Single
            .fromCallable { chatCache.storeChats(chats) }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {
                    log(message = "chats stored $it")
                }, { mainErrorsSubject.onNext(it) }
            )
        )
    }

    /**
     * Each server chat record is wrapped in a Contact before storing. The log line is written on
     * mainScheduler.
     */
    private fun storeContacts(chats: List<ru.jaltatec.chat.db.entity.Chat>) {
        compositeDisposable.add(Single
            .fromCallable {
                chatCache.storeContacts(chats.map(::Contact))
            }
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                log(message = "contacts stored $it")
            }, { mainErrorsSubject.onNext(it) })
        )
    }

    /**
     * forceUpdates is passed through to the cache, and only carbons set it to true. onSuccessStore
     * runs on mainScheduler after the write.
     */
    private fun storeMessages(
        messages: List<ChatMessage>,
        forceUpdates: Boolean = false,
        onSuccessStore: (() -> Unit)? = null
    ) {
        compositeDisposable.add(SingleFromCallable { chatCache.storeMessages(messages, forceUpdates) }
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                onSuccessStore?.invoke()
                log(message = "messages stored $it")
            }, { mainErrorsSubject.onNext(it) })
        )
    }

    /**
     * The clear and the write run in one chain, so the new counts are never written over stale
     * ones.
     */
    private fun storeUnreadChatsCount(unreadChatsCount: List<ChatUnreadMessagesCount>) {
        compositeDisposable.add(chatCache
            .clearChatsUnreadCount()
            .map { chatCache.storeUnreadChats(unreadChatsCount) }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {
                    log(message = "unread chats stored $it")
                }, { mainErrorsSubject.onNext(it) }
            )
        )
    }

    private fun increaseUnreadMessagesCount(chatMessage: ChatMessage) {
        (if (chatMessage.group.isNullOrBlank()) chatMessage.from else chatMessage.group)?.let { chatJid ->
            compositeDisposable.add(Single
                .fromCallable {
                    val unreadChatMessagesCount = chatCache.getChatUnreadCount(chatJid)
                        ?: ChatUnreadMessagesCount(
                            chatJid,
                            0
                        )
                    unreadChatMessagesCount
                }
                .map { it.apply { it.count = it.count.plus(1) } }
                .map { chatCache.storeUnreadChats(listOf(it)) }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    {
                        log(message = "unread chats count updated $it")
                    }, { mainErrorsSubject.onNext(it) }
                )
            )
        }
    }

    /**
     * Each emission of messages whose author has no contact row starts one lookup for all their
     * senders; messages with no sender are skipped. Storing the contacts should later remove those
     * messages from the query.
     */
    private fun observeMissingContacts() {
        compositeDisposable.add(chatCache.getMessagesWithoutAuthor()
            .map { missedContactsList ->
                missedContactsList.mapNotNull { it.message.from }
            }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {
                    enrichAndStoreContactJids(it)
                }, { mainErrorsSubject.onNext(it) }
            )
        )
    }

    /**
     * Any previous checker is disposed first, so only one runs. The first tick is immediate and
     * the rest come every 120 seconds; they only log.
     */
    private fun runConnectionStateChecker() {
        networkCheckerDisposable?.let {
            if (!it.isDisposed) {
                networkCheckerDisposable?.dispose()
            }
        }
        networkCheckerDisposable = Observable
            .interval(0L, 120L, TimeUnit.SECONDS, backgroundScheduler)
            .observeOn(backgroundScheduler)
            .subscribe(
                {
                    checkConnectionState()
                }, { it.printStackTrace() })
    }

    private fun checkConnectionState() {
        // Produces, for example, "ConnectionState : connected, not authenticated".
        log(message = StringBuilder("ConnectionState : ").apply {
            append(if (mConnection?.isConnected == true) "connected, " else "not connected, ")
            append(if (mConnection?.isAuthenticated == true) "authenticated" else "not authenticated")
        }.toString().removeSuffix(", "))
    }

    /**
     * Reconnection uses randomly increasing delays. setEnabledPerDefault is static and affects
     * connections created later. connectionStateProvider receives reconnection events alongside
     * connection events.
     */
    private fun addReconnectionListener(connection: AbstractXMPPConnection) {
        ReconnectionManager.getInstanceFor(connection).also { manager ->
            manager.setReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.RANDOM_INCREASING_DELAY)
            manager.enableAutomaticReconnection()
            ReconnectionManager.setEnabledPerDefault(true)
            manager.addReconnectionListener(connectionStateProvider)
        }
    }

    private fun removeReconnectionListener(connection: AbstractXMPPConnection) {
        ReconnectionManager.getInstanceFor(connection).also { manager ->
            manager.removeReconnectionListener(connectionStateProvider)
        }
    }

    /**
     * Pings every PING_INTERVAL seconds. On a failed ping the current mConnection, which may not
     * be the connection passed in here, is closed and logged in again synchronously on the ping
     * callback thread.
     */
    private fun tunePingManager(connection: AbstractXMPPConnection) {
        PingManager.getInstanceFor(connection).also { ping ->
            ping.setPingInterval(PING_INTERVAL)
            ping.registerPingFailedListener {
                mConnection?.apply {
                    disconnect()
                    connect()
                    login()
                }
            }
        }
    }

    // Включение carbon
    private fun enableCarbon() {
        // Carbons are enabled only when the server reports support; otherwise the call does
        // nothing except log the time.
        if (mConnection?.isAuthenticated == true) {
            val time = System.currentTimeMillis()
            CarbonManager.getInstanceFor(mConnection).apply {
                if (isSupportedByServer) {
                    enableCarbons()
                }
            }
            log(message = "Enable carbon time => ${System.currentTimeMillis() - time}")
        } else {
            mainErrorsSubject.onNext(
                Exception(
                    "Enable carbon exception. Chat connection is not authenticated"
                )
            )
        }
    }

    val username: String?
        get() = currentCredentials?.username

    fun initChat(jid: String): IConversation? {
        chatHistoryLoader = null
        if (jid == currentCredentials?.username) {
            mainErrorsSubject.onNext(Exception("Chat with yourself is not possible"))
            return null
        }
        enrichAndStoreContactJids(listOf(jid))
        return currentCredentials?.let {
            if (jid.contains(it.mucHostName)) {
                initGroupChat(jid)
            } else {
                initPersonalChat(jid)
            }
        }
    }

    /**
     * Replaces the marker listener before opening the chat, so only markers from the chat opened
     * last are handled.
     */
    private fun initPersonalChat(jid: String): PersonalConversation {
        setMessageMarkerListener(jid)
        val chat = ChatManager.getInstanceFor(mConnection)?.apply {
            addOutgoingListener(chatMessageListener)
        }?.chatWith(jid.asEntityBareJid())

        return PersonalConversation(chat!!)
    }

    private fun initGroupChat(jid: String): GroupConversation {
        val regex = Regex("^.*@")
        val lp = regex.find(jid, 0)?.value?.removeSuffix("@")
        val chatJid = JidCreate.domainBareFrom(currentCredentials?.mucHostName)
        val localPart = Localpart.from(lp)
        val entityBareJid = JidCreate.entityBareFrom(localPart, chatJid)
        val chat = MultiUserChatLightManager.getInstanceFor(mConnection)
            .getMultiUserChatLight(entityBareJid)
            .apply { addMessageListener(chatMessageListener) }

        return GroupConversation(chat)
    }

    /**
     * Does nothing when there is no connection, so no marker listener is set.
     */
    private fun setMessageMarkerListener(jid: String) {
        mConnection?.let { connection ->
            markerListener?.let { connection.removeAsyncStanzaListener(it) }
            markerListener = MainMarkerListener(jid)
            connection.addAsyncStanzaListener(markerListener, markerFilter)
        }
    }

    /**
     * Blocks the caller during reloadAndWait, and its exceptions propagate. Without a live session
     * the list is empty.
     */
    val rosterEntries get() =
        if (mConnection?.isAuthenticated == true) {
            val roster = Roster.getInstanceFor(mConnection)
            roster.reloadAndWait()
            roster.entries
                .map { it.jid.toString() }
        }
        else {
            emptyList()
        }

    fun joinGroupChat(jid: String) = externalDataProvider.joinGroupChat(externalDataProvider.getAuthToken(), jid)

    // Групповые чаты
    fun reloadChatMembers(conversation: GroupConversation) {
        compositeDisposable.add(Maybe
            .fromCallable { conversation.members }
            .map { members -> members.keys.map { it.toString() } }
            .map { memberJids -> memberJids.map { ChatMember(conversation.jid, it) } }
            .map { members ->
               chatCache.deleteOtherChatMembers(conversation.jid, members.map { it.memberJid })
               // сохраняем участников чата
               chatCache.storeChatMembers(members)
            }
            .subscribeOn(backgroundScheduler)
            .observeOn(mainScheduler)
            .subscribe({
                log(message = "reloadChatMembers $it")
            }, {
                mainErrorsSubject.onNext(it)
            })
        )
    }

    /**
     * enrichAndStoreContactJids starts its own request, so this chain succeeds before the contacts
     * are actually stored.
     */
    fun loadMissedChatMembers(chatJid: String) {
        compositeDisposable.add(Single.fromCallable {
            chatCache.getMissedChatMemberJids(chatJid)
        }
        .map { enrichAndStoreContactJids(it) }
        .subscribeOn(backgroundScheduler)
        .subscribe({
        },{
            mainErrorsSubject.onNext(it)
        }))
    }

    fun leaveGroupChat(jid: String) = externalDataProvider.leaveGroupChat(externalDataProvider.getAuthToken(), jid)

    // История сообщений
    fun loadMessagesHistory(jid: String, fromId: String? = null, isGroupChat: Boolean) {
        initHistoryLoader(jid, isGroupChat)
        chatHistoryLoader?.loadMessagesHistory(fromId)
    }

    private fun initHistoryLoader(jid: String, isGroupChat: Boolean) {
        // The loader captures the current connection and username, and is rebuilt only when the
        // JID changes or initChat has cleared it.
        if (chatHistoryLoader == null || chatHistoryLoader?.chatJid != jid) {
            val loadingProgressCallback = object: ChatHistoryLoader.LoadingProgressCallback {
                override fun onLoadingStarted() {
                    operationProgressSubject.onNext(ChatOperationProgress.HistoryLoading(true))
                }

                override fun onLoadingFinished() {
                    operationProgressSubject.onNext(ChatOperationProgress.HistoryLoading(false))
                }
            }

            chatHistoryLoader = ChatHistoryLoader(
                jid,
                isGroupChat,
                mConnection,
                chatCache,
                compositeDisposable,
                ArchiveMapper(currentCredentials?.username),
                mainErrorsSubject,
                loadingProgressCallback,
                false
            )
        }
    }

    // Просмотр сообщений
    fun markIncomingMessagesAsViewed(chatJid: String, messageId: String, isGroupChat: Boolean, onSuccess: () -> Unit = {}) {
        compositeDisposable.add(Single
            .fromCallable { sendMessageViewMarker(chatJid, messageId) }
            .flatMap {
                chatCache.markMessagesAsViewedDelayed(chatJid, isGroupChat, 5L, backgroundScheduler)
            }
            .flatMap {
                chatCache.clearChatUnreadCount(chatJid)
            }
            .subscribeOn(backgroundScheduler)
            .subscribe({
                onSuccess()
                log(message = "Clear chat unread: $it")
            }, { it.printStackTrace() })
        )
    }

    /**
     * Отправка маркера о том что сообщение просмотрено
     * @param chatJid id чата.
     * @param messageId id сообщения.
     * */
    private fun sendMessageViewMarker(chatJid: String, messageId: String) {
        // Empty ids send nothing, and with no connection the message is built but not sent.
        if (chatJid.isNotEmpty() && messageId.isNotEmpty()) {
            val message = Message(
                JidCreate.bareFrom(chatJid),
                ChatMarkersElements.DisplayedExtension(messageId)
            )
            // The marker stanza takes the id of the message it acknowledges.
            message.stanzaId = messageId
            mConnection?.sendStanza(message)
        }
    }

    /**
     * Only one chat can have automatic markers at a time; the next call replaces it.
     */
    fun enableMessagesAutoViewer(chatJid: String) {
        displayedMarkerSender = DisplayMarkerSender(chatJid)
    }

    fun disableMessagesAutoViewer() {
        displayedMarkerSender = null
    }

    private fun log(tag: String = "DnevnikChat", message: String) {
        Log.i(tag, message)
    }

    /**
     * Reconnection events and the state checker are stopped before the connection is closed. Once
     * compositeDisposable is disposed, this instance cannot start new work, because every later
     * subscription is disposed at once.
     */
    fun destroy() {
        mConnection?.let(::removeReconnectionListener)
        networkCheckerDisposable?.dispose()
        disconnect()
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }

    fun getConnectionStateProvider() = connectionStateProvider

    companion object {
        /**
         * PingManager takes this in seconds, so the server is pinged every five minutes.
         */
        const val PING_INTERVAL = 300
    }
}
