/*
 * Checks how ChatCacheImpl maps inbox result stanzas. Each test parses a hand-written XML message
 * with Smack's PacketParserUtils, using the inbox providers registered before each test, and hands
 * it to the cache's mappers. A groupchat sender splits into room and member, and a stanza with no
 * inbox result maps to null.
 */
package ru.jaltatec.chat

import androidx.room.Room
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** The inbox answers as ChatCache reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModInboxTest {
    /**
     * An in-memory Room database, so each test starts empty; it is closed after each test.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDb::class.java).build()
    private val cache = ChatCacheImpl(db)

    /**
     * Providers must be registered before any stanza is parsed, since the parser looks them up by
     * element name and namespace.
     */
    @Before
    fun registerProviders() {
        // as ChatDispatcher registers them
        ProviderManager.addExtensionProvider("result", "erlang-solutions.com:xmpp:inbox:0", ModInboxProvider())
        ProviderManager.addIQProvider("fin", "erlang-solutions.com:xmpp:inbox:0", ModInboxIqProvider())
    }

    @After
    fun close() = db.close()

    /**
     * Wraps one forwarded message, with the given unread count, type and addresses, in an inbox
     * result sent to ME; the inner id and body stay fixed.
     */
    private fun inboxMessage(unread: Int, type: String, from: String, to: String) = PacketParserUtils.parseStanza<Message>(
        "<message xmlns='jabber:client' from='$ME' to='$ME/android-1' id='r1'>" +
            "<result xmlns='erlang-solutions.com:xmpp:inbox:0' unread='$unread' queryid='q1'>" +
            "<forwarded xmlns='urn:xmpp:forward:0'><delay xmlns='urn:xmpp:delay' stamp='2024-09-02T08:30:00.000Z'/>" +
            "<message xmlns='jabber:client' type='$type' from='$from' to='$to' id='m7'><body>See you</body></message>" +
            "</forwarded></result></message>"
    )

    @Test
    fun groupLastMessageGoesToTheRoom() {
        // The inner sender is the room's JID with BOB as its resource, as a message from a room
        // member carries it.
        val inbox = inboxMessage(1, "groupchat", "$GROUP/$BOB", ME)
        val message = cache.modInboxMessagesMapper(inbox)!!
        assertEquals(listOf(GROUP, BOB), listOf(message.group, message.from))
        // The unread count of 1 goes to the room's JID, not the sender's.
        assertEquals(GROUP to 1, cache.mapUnreadMessagesCount(ME, inbox).let { it.jid to it.unreadMessagesCount })
    }

    @Test
    fun messageWithoutInboxResultGivesNoLastMessage() {
        // A plain chat message with no inbox result element.
        assertNull(cache.modInboxMessagesMapper(PacketParserUtils.parseStanza("<message xmlns='jabber:client' from='$BOB' id='x'><body>hi</body></message>")))
    }

    companion object {
        const val ME = "me@chat.example"
        const val BOB = "bob@chat.example"
        const val GROUP = "class5@muclight.chat.example"
    }
}
