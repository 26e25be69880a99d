package ru.jaltatec.chat

import java.util.Date
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jivesoftware.smackx.forward.packet.Forwarded
import org.jivesoftware.smackx.mam.element.MamElements
import org.jivesoftware.smackx.message_correct.element.MessageCorrectExtension
import org.jivesoftware.smackx.sid.element.StanzaIdElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.chat.main.utils.ArchiveMapper
import ru.jaltatec.chat.main.utils.MessageMapper

/** MessageMapper and ArchiveMapper: how XMPP messages become stored ChatMessages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MappersTest {

    private fun message(type: Message.Type, from: String?, to: String, body: String?) = Message().apply {
        this.type = type
        from?.let { this.from = JidCreate.from(it) }
        this.to = JidCreate.from(to)
        this.body = body
        stanzaId = "m1"
    }

    @Test
    fun groupMessageIsFromItsSenderInTheRoom() {
        val msg = message(Message.Type.groupchat, "$GROUP/$ME", "$ME/android-1", "hello").apply {
            addExtension(StanzaIdElement("arch-9", GROUP))
            addExtension(MessageCorrectExtension("m0"))
        }
        val mapped = MessageMapper.mapFrom(msg, null, ME)
        assertEquals(listOf(GROUP, ME, ME, "arch-9", "m0"),
            listOf(mapped.group, mapped.from, mapped.to, mapped.extId, mapped.destinationMessageId))
        assertTrue(mapped.isOutgoing!!)
        assertTrue(mapped.isCorrectionMessage)
        assertEquals("Sent", mapped.sentState)
    }

    @Test
    fun personalMessagesAreIncomingUnlessFromTheUser() {
        val incoming = MessageMapper.mapFrom(message(Message.Type.chat, "$BOB/phone", ME, "hi"), username = ME)
        assertEquals(listOf("", BOB, ME), listOf(incoming.group, incoming.from, incoming.to))
        assertTrue(incoming.isIncoming)
        assertNull(incoming.sentState)

        // a message being sent has no sender yet: it is the user's own
        val sending = MessageMapper.mapFrom(message(Message.Type.chat, null, BOB, "hi"), username = ME)
        assertEquals(ME, sending.from)
        assertFalse(sending.isIncoming)
    }

    @Test
    fun archivedMessageKeepsItsArchiveIdAndTime() {
        val stamp = Date(1725265800000L)
        val result = MamElements.MamResultExtension(
            "q1", "arch-42", Forwarded(DelayInformation(stamp), message(Message.Type.chat, "$BOB/phone", ME, "old news"))
        )
        val mapped = ArchiveMapper(ME).map(result)!!
        assertEquals(listOf("m1", "arch-42", "old news", BOB), listOf(mapped.id, mapped.extId, mapped.text, mapped.from))
        assertEquals(stamp.time, mapped.createdDateTime)
        assertTrue(mapped.isIncoming)
    }

    companion object {
        const val ME = "me@chat.example"
        const val BOB = "bob@chat.example"
        const val GROUP = "class5@muclight.chat.example"
    }
}
