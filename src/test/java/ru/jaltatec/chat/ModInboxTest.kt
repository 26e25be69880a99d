package ru.jaltatec.chat

import androidx.room.Room
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.chat.main.customExtension.modInbox.ModInboxIqProvider
import ru.jaltatec.chat.main.customExtension.modInbox.ModInboxProvider
import ru.jaltatec.chat.main.customExtension.modInbox.ModInboxRequestLastMessagesIQ

/** The mod_inbox exchange: the request, the parsing of its answers and their reading by ChatCache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModInboxTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDb::class.java).build()
    private val cache = ChatCacheImpl(db)

    @Before
    fun registerProviders() {
        // as ChatDispatcher registers them
        ProviderManager.addExtensionProvider("result", "erlang-solutions.com:xmpp:inbox:0", ModInboxProvider())
        ProviderManager.addIQProvider("fin", "erlang-solutions.com:xmpp:inbox:0", ModInboxIqProvider())
    }

    @After
    fun close() = db.close()

    private fun inboxMessage(unread: Int, type: String, from: String, to: String) = PacketParserUtils.parseStanza<Message>(
        "<message xmlns='jabber:client' from='$ME' to='$ME/android-1' id='r1'>" +
            "<result xmlns='erlang-solutions.com:xmpp:inbox:0' unread='$unread' queryid='q1'>" +
            "<forwarded xmlns='urn:xmpp:forward:0'><delay xmlns='urn:xmpp:delay' stamp='2024-09-02T08:30:00.000Z'/>" +
            "<message xmlns='jabber:client' type='$type' from='$from' to='$to' id='m7'><body>See you</body></message>" +
            "</forwarded></result></message>"
    )

    @Test
    fun requestAsksForTheInboxWithItsQueryId() {
        val xml = ModInboxRequestLastMessagesIQ("q1").toXML(null).toString()
        assertTrue(xml, xml.contains("type='set'"))
        assertTrue(xml, xml.contains("<inbox xmlns='erlang-solutions.com:xmpp:inbox:0' queryid='q1'/>"))
    }

    @Test
    fun finIqIsParsedIntoItsCounts() {
        val fin = PacketParserUtils.parseStanza<ModInboxIqProvider.Result>(
            "<iq xmlns='jabber:client' type='result' id='i1' to='$ME/android-1'><fin xmlns='erlang-solutions.com:xmpp:inbox:0'>" +
                "<count>3</count><unread-messages>5</unread-messages><active-conversations>2</active-conversations></fin></iq>"
        )
        assertEquals(listOf(3, 5, 2), listOf(fin.count, fin.unreadMessages, fin.activeConversations))
    }

    @Test
    fun personalLastMessageGoesToTheOtherJidWithItsUnreadCount() {
        val incoming = inboxMessage(2, "chat", "$BOB/phone", ME)
        val message = cache.modInboxMessagesMapper(incoming)!!
        assertEquals(listOf("m7", "See you", BOB, ME, ""), listOf(message.id, message.text, message.from, message.to, message.group))
        assertEquals(1725265800000L, message.createdDateTime)
        assertFalse(message.isViewed!!)
        assertEquals(BOB to 2, cache.mapUnreadMessagesCount(ME, incoming).let { it.jid to it.unreadMessagesCount })

        val outgoing = inboxMessage(0, "chat", "$ME/android-1", BOB)
        assertTrue(cache.modInboxMessagesMapper(outgoing)!!.isViewed!!)
        assertEquals(BOB to 0, cache.mapUnreadMessagesCount(ME, outgoing).let { it.jid to it.unreadMessagesCount })
    }

    @Test
    fun groupLastMessageGoesToTheRoom() {
        val inbox = inboxMessage(1, "groupchat", "$GROUP/$BOB", ME)
        val message = cache.modInboxMessagesMapper(inbox)!!
        assertEquals(listOf(GROUP, BOB), listOf(message.group, message.from))
        assertEquals(GROUP to 1, cache.mapUnreadMessagesCount(ME, inbox).let { it.jid to it.unreadMessagesCount })
    }

    @Test
    fun messageWithoutInboxResultGivesNoLastMessage() {
        assertNull(cache.modInboxMessagesMapper(PacketParserUtils.parseStanza("<message xmlns='jabber:client' from='$BOB' id='x'><body>hi</body></message>")))
    }

    companion object {
        const val ME = "me@chat.example"
        const val BOB = "bob@chat.example"
        const val GROUP = "class5@muclight.chat.example"
    }
}
