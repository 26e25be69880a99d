package ru.jaltatec.chat

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.jaltatec.chat.ChatStandIn.Companion.ANNA
import ru.jaltatec.chat.ChatStandIn.Companion.BORIS
import ru.jaltatec.chat.ChatStandIn.Companion.CLUB
import ru.jaltatec.chat.ChatStandIn.Companion.MUC
import ru.jaltatec.chat.main.v2.GroupConversation

/** Two accounts' chat engines (ChatDispatcher, as the app builds it) against the chat stand-in. */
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
    }

    @Test
    fun joinMembersCorrectionsAndLeaveInAGroupChat() {
        val anna = chat.Account(ANNA)
        val boris = chat.Account(BORIS)
        await { anna.chatName(CLUB) == "CLUB" && boris.chatName(anna.jid) == "ANNA" }
        // J31: joining through the REST API brings the room into the roster and tells the members.
        boris.dispatcher.joinGroupChat(CLUB).blockingAwait()
        await { boris.chatName(CLUB) == "CLUB" && anna.memberJids(CLUB).contains(boris.jid) }
        // J32: the members screen's list, from the room's occupants and the enrichment.
        boris.dispatcher.reloadChatMembers(boris.dispatcher.initChat(CLUB) as GroupConversation)
        await { boris.memberJids(CLUB).size == 2 }
        boris.dispatcher.loadMissedChatMembers(CLUB)
        await { boris.members(CLUB) == listOf("ANNA", "BORIS") }
        // J30: anna edits, then deletes, her message; boris gets both as corrections of it.
        val club = anna.dispatcher.initChat(CLUB)!!
        club.sendMessage("Meeting at 5")
        await { boris.history(CLUB, true).any { it.text == "Meeting at 5" } }
        val id = boris.history(CLUB, true).single { it.text == "Meeting at 5" }.id
        club.editMessage(id, "Meeting at 6")
        await { boris.cache.getChatHistory(CLUB, true).blockingFirst().single { it.message.id == id }.isChanged }
        club.deleteMessage(id)
        await { boris.cache.getChatHistory(CLUB, true).blockingFirst().single { it.message.id == id }.isDeleted }
        // J32: leaving takes the room out of boris's chats and out of anna's members.
        boris.dispatcher.leaveGroupChat(CLUB).blockingAwait()
        await { boris.chatName(CLUB) == null && !anna.memberJids(CLUB).contains(boris.jid) }
    }

}
