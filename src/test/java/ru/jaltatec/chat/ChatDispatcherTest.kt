package ru.jaltatec.chat

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.jaltatec.app.core.di.modules.ChatDetailsScreenModule
import ru.jaltatec.app.core.di.modules.ChatsScreenModule
import ru.jaltatec.app.core.di.modules.MembersScreenModule
import ru.jaltatec.app.core.networking.DnevnikAttachmentApi
import ru.jaltatec.app.core.networking.UploadAttachmentsManager
import ru.jaltatec.app.core.networking.responses.UserContextResponse
import ru.jaltatec.app.core.utils.NewContentIndicatorsProvider
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.appGson
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.AttachmentRepositoryImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatsRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.ChatDetailsFragmentArgs
import ru.jaltatec.app.ui.main.sections.communication.members.view.MembersFragmentArgs
import ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data.MemberItemImpl
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.chat.ChatStandIn.Companion.MUC
import ru.jaltatec.chat.ChatStandIn.Companion.NEWS
import ru.jaltatec.chat.ChatStandIn.Companion.PARENT
import ru.jaltatec.chat.ChatStandIn.Companion.TEACHER
import ru.jaltatec.chat.data.ChatWithMessages

private const val TEACHER_NAME = "Aziz Nazarov"
private const val PARENT_NAME = "Dilnoza Rakhimova (Amir, 5A; Laylo, 8B)"
private const val NEWS_NAME = "School No. 7: announcements"

/** Two accounts' chat engines (ChatDispatcher, as the app builds it) and the chats, chat and members screens' presenters against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which takes the stand-in's trust store
class ChatDispatcherTest {
    private lateinit var chat: ChatStandIn

    @Before // not at construction: the trust store it sets must be in place when the test runs
    fun start() {
        chat = ChatStandIn()
    }

    @After
    fun stop() = chat.close()

    private fun <T> await(expected: T, actual: () -> T) = chat.await(expected, actual)

    private val context = RuntimeEnvironment.getApplication()

    /** The attachments host, which no step here calls. */
    private val attachments = RecordingBackend { 404 to "{}" }.retrofit.create(DnevnikAttachmentApi::class.java)

    /** The account's chat screen opened on the news room, showing on [calls]. */
    private fun newsScreen(account: ChatStandIn.Account, calls: RecordedCalls = RecordedCalls()) =
        ChatDetailsScreenModule().provideChatDetailsPresenter(account.dispatcher, account.settings,
            UploadAttachmentsManager(context, AttachmentRepositoryImpl(attachments, account.settings), account.settings)).apply {
            onAttachView(calls.view(context), null)
            handleArguments(ChatDetailsFragmentArgs.Builder(NEWS).build())
        }

    @Test
    fun messageFromOneAccountReachesTheOtherWithRosterInboxAndUnreadCount() {
        val teacher = chat.Account(TEACHER)
        val parent = chat.Account(PARENT)
        // Roster: the contact and the room, named by the enrichment; the inbox answers with nothing yet.
        await(listOf(TEACHER_NAME, "Parents of 5A", true)) { listOf(parent.chatName(teacher.jid), parent.chatName("class3001@$MUC"), parent.unreadCounts.isNotEmpty()) }
        assertEquals(emptyMap<String, Int>(), parent.unreadCounts.first())
        await(PARENT_NAME) { teacher.chatName(parent.jid) }

        teacher.dispatcher.initChat(parent.jid)!!.sendMessage("Hello")

        await(1) { parent.cache.getChatUnreadCount(teacher.jid)?.count }
        val received = parent.history(teacher.jid).single()
        assertEquals(listOf("Hello", teacher.jid, parent.jid, false), listOf(received.text, received.from, received.to, received.isOutgoing))
        await(listOf(true)) { teacher.history(parent.jid).map { it.isOutgoing } }
        // The inbox now names the conversation with one unread message.
        parent.dispatcher.checkConnectionAndReloadChatsWithLastMessages()
        await(mapOf(teacher.jid to 1)) { parent.unreadCounts.last() }
        // J29: the parent's chats screen lists that conversation first, with its unread count, and finds the room by its name.
        parent.settings.storeUserContext(appGson.fromJson("""{"experiments": {"mobileChatExperiment": true}}""", UserContextResponse::class.java))
        val list = RecordedCalls()
        val chats = ChatsScreenModule().provideChatPresenter(parent.dispatcher, ChatsRemoteRepositoryImpl(chat.api(PARENT)), parent.settings,
            NewContentIndicatorsProvider())
        chats.onAttachView(list.view(context), null)
        fun shown() = (list.of("showChatsAndContacts").lastOrNull()?.get(0) as List<*>?)?.filterIsInstance<ChatWithMessages>()?.map { it.chat }
        await(teacher.jid to 1) { shown()?.firstOrNull()?.let { it.jid to it.unreadMessagesCount } }
        chats.onFilterChanged("of 5A")
        await(listOf("class3001@$MUC")) { shown()?.map { it.jid } }
    }

    @Test
    fun joinMembersCorrectionsAndLeaveInAGroupChat() {
        val teacher = chat.Account(TEACHER)
        val parent = chat.Account(PARENT)
        await(listOf(NEWS_NAME, TEACHER_NAME)) { listOf(teacher.chatName(NEWS), parent.chatName(teacher.jid)) }
        // J31: the parent's chat screen asks her to join the news room; the dialog's button joins through the REST API,
        // which brings the room into her roster and tells the members; the screen then loads them, named by the enrichment.
        val seen = RecordedCalls()
        val parentsScreen = newsScreen(parent, seen)
        await(1) { seen.of("showJoinChatAlert").size }
        @Suppress("UNCHECKED_CAST")
        parentsScreen.joinGroupChat(seen.last("showJoinChatAlert")[0] as () -> Unit)
        await(NEWS_NAME) { parent.chatName(NEWS) }
        await(true) { teacher.memberJids(NEWS).contains(parent.jid) }
        await(listOf(parent.jid, teacher.jid)) { parent.memberJids(NEWS).sorted() }
        assertEquals(listOf(true), seen.last("displaySendAction"))
        // J30: from the teacher's chat screen, a message to the group, then its edit and its deletion; the parent gets them as corrections.
        val screen = newsScreen(teacher)
        screen.sendMessage("Meeting at 5", View(context))
        // (The screen ends the text with the line of its attachment links, here none.)
        await(1) { parent.history(NEWS, true).count { it.text == "Meeting at 5\n" } }
        val id = parent.history(NEWS, true).single { it.text == "Meeting at 5\n" }.id
        fun parentCopy() = parent.cache.getChatHistory(NEWS, true).blockingFirst().single { it.message.id == id }
        val sent = teacher.cache.getChatHistory(NEWS, true).blockingFirst().single { it.message.id == id }
        screen.editMessage(sent)
        screen.sendMessage("Meeting at 6", View(context))
        await(true) { parentCopy().isChanged }
        screen.deleteMessage(sent)
        await(true) { parentCopy().isDeleted }
        // J32: the parent's members screen lists the room's members; leaving takes the room out
        // of her chats and her out of the teacher's members, and closes the screens.
        val members = RecordedCalls()
        val membersScreen = MembersScreenModule().provideChatMembersPresenter(parent.dispatcher)
        membersScreen.onAttachView(members.view(context), null)
        membersScreen.handleIntent(MembersFragmentArgs.Builder(NEWS, parent.jid).build())
        fun listed() = (members.of("showContacts").lastOrNull()?.get(0) as List<*>?)?.map { (it as? MemberItemImpl)?.data?.contact?.name }
        await(listOf(TEACHER_NAME, PARENT_NAME) to true) { listed() to members.of("displayChatInfo").isNotEmpty() }
        membersScreen.leaveGroupChat()
        await(1) { members.of("closeSelfAndChatDetailsScreen").size }
        await(listOf(null, false)) { listOf(parent.chatName(NEWS), teacher.memberJids(NEWS).contains(parent.jid)) }
    }
}
