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
import ru.jaltatec.chat.ChatStandIn.Companion.ANNA
import ru.jaltatec.chat.ChatStandIn.Companion.BORIS
import ru.jaltatec.chat.ChatStandIn.Companion.CLUB
import ru.jaltatec.chat.ChatStandIn.Companion.MUC
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.main.v2.GroupConversation

/** Two accounts' chat engines (ChatDispatcher, as the app builds it) and the chats, chat and members screens' presenters against the chat stand-in. */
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

    private fun await(condition: () -> Boolean) = chat.await(condition)

    private val context = RuntimeEnvironment.getApplication()

    /** The attachments host, which no step here calls. */
    private val attachments = RecordingBackend { 404 to "{}" }.retrofit.create(DnevnikAttachmentApi::class.java)

    @Test
    fun messageFromOneAccountReachesTheOtherWithRosterInboxAndUnreadCount() {
        val anna = chat.Account(ANNA)
        val boris = chat.Account(BORIS)
        // Roster: the contact and the room, named by the enrichment; the inbox answers with nothing yet.
        await { boris.chatName(anna.jid) == "ANNA" && boris.chatName("class1@$MUC") == "CLASS1" && boris.unreadCounts.isNotEmpty() }
        assertEquals(emptyMap<String, Int>(), boris.unreadCounts.first())
        await { anna.chatName(boris.jid) == "BORIS" }

        anna.dispatcher.initChat(boris.jid)!!.sendMessage("Hello, Boris")

        await { boris.history(anna.jid).isNotEmpty() && boris.cache.getChatUnreadCount(anna.jid)?.count == 1 }
        val received = boris.history(anna.jid).single()
        assertEquals(listOf("Hello, Boris", anna.jid, boris.jid, false), listOf(received.text, received.from, received.to, received.isOutgoing))
        await { anna.history(boris.jid).singleOrNull()?.isOutgoing == true }
        // The inbox now names the conversation with one unread message.
        boris.dispatcher.checkConnectionAndReloadChatsWithLastMessages()
        await { boris.unreadCounts.last() == mapOf(anna.jid to 1) }
        // J29: boris's chats screen lists that conversation first, with its unread count, and finds the room by its name.
        boris.settings.storeUserContext(appGson.fromJson("""{"experiments": {"mobileChatExperiment": true}}""", UserContextResponse::class.java))
        val list = RecordedCalls()
        val chats = ChatsScreenModule().provideChatPresenter(boris.dispatcher, ChatsRemoteRepositoryImpl(chat.api(BORIS)), boris.settings,
            NewContentIndicatorsProvider())
        chats.onAttachView(list.view(context), null)
        fun shown() = (list.of("showChatsAndContacts").lastOrNull()?.get(0) as List<*>?)?.filterIsInstance<ChatWithMessages>()?.map { it.chat }
        await { shown()?.firstOrNull()?.let { it.jid == anna.jid && it.unreadMessagesCount == 1 } == true }
        chats.onFilterChanged("class")
        await { shown()?.map { it.jid } == listOf("class1@$MUC") }
    }

    @Test
    fun joinMembersCorrectionsAndLeaveInAGroupChat() {
        val anna = chat.Account(ANNA)
        val boris = chat.Account(BORIS)
        await { anna.chatName(CLUB) == "CLUB" && boris.chatName(anna.jid) == "ANNA" }
        // J31: joining through the REST API brings the room into the roster and tells the members.
        boris.dispatcher.joinGroupChat(CLUB).blockingAwait()
        await { boris.chatName(CLUB) == "CLUB" && anna.memberJids(CLUB).contains(boris.jid) }
        // Boris's chat screen loads the room's members, named by the enrichment.
        boris.dispatcher.reloadChatMembers(boris.dispatcher.initChat(CLUB) as GroupConversation)
        await { boris.memberJids(CLUB).size == 2 }
        // J30: from anna's chat screen, a message to the group, then its edit and its deletion; boris gets them as corrections.
        val screen = ChatDetailsScreenModule().provideChatDetailsPresenter(anna.dispatcher, anna.settings,
            UploadAttachmentsManager(context, AttachmentRepositoryImpl(attachments, anna.settings), anna.settings))
        screen.onAttachView(RecordedCalls().view(context), null)
        screen.handleArguments(ChatDetailsFragmentArgs.Builder(CLUB).build())
        screen.sendMessage("Meeting at 5", View(context))
        // (The screen ends the text with the line of its attachment links, here none.)
        await { boris.history(CLUB, true).any { it.text == "Meeting at 5\n" } }
        val id = boris.history(CLUB, true).single { it.text == "Meeting at 5\n" }.id
        val sent = anna.cache.getChatHistory(CLUB, true).blockingFirst().single { it.message.id == id }
        screen.editMessage(sent)
        screen.sendMessage("Meeting at 6", View(context))
        await { boris.cache.getChatHistory(CLUB, true).blockingFirst().single { it.message.id == id }.isChanged }
        screen.deleteMessage(sent)
        await { boris.cache.getChatHistory(CLUB, true).blockingFirst().single { it.message.id == id }.isDeleted }
        // J32: boris's members screen lists the room's members; leaving takes the room out
        // of his chats and him out of anna's members, and closes the screens.
        val members = RecordedCalls()
        val membersScreen = MembersScreenModule().provideChatMembersPresenter(boris.dispatcher)
        membersScreen.onAttachView(members.view(context), null)
        membersScreen.handleIntent(MembersFragmentArgs.Builder(CLUB, boris.jid).build())
        fun listed() = (members.of("showContacts").lastOrNull()?.get(0) as List<*>?)?.map { (it as? MemberItemImpl)?.data?.contact?.name }
        await { listed() == listOf("ANNA", "BORIS") && members.of("displayChatInfo").isNotEmpty() }
        membersScreen.leaveGroupChat()
        await { members.of("closeSelfAndChatDetailsScreen").isNotEmpty() }
        await { boris.chatName(CLUB) == null && !anna.memberJids(CLUB).contains(boris.jid) }
    }

}
