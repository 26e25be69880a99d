/*
 * Wraps a Smack Chat with one partner. Plain sends pass the text straight to the chat, while edits
 * and deletions both go through sendCorrection, which sends a chat-type message carrying a
 * correction of the given id. Both send paths catch any exception and return false instead of
 * throwing.
 */
package ru.jaltatec.chat.main.v2

import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.message_correct.element.MessageCorrectExtension

/**
 * A one-to-one chat. Edits and deletions are corrections (XEP-0308) of the message messageId,
 * the same way as in GroupConversation.
 */
class PersonalConversation(
    private val chat: Chat
) : IConversation {

    override var isGroup: Boolean = false
    /**
     * Derived on each read from the chat partner's address with any resource dropped, so it always
     * names the bare partner jid.
     */
    override val jid: String
        get() = chat.xmppAddressOfChatPartner.asBareJid().toString()

    override fun sendMessage(text: String): Boolean {
        return try {
            chat.send(text)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A deletion is sent as a correction whose body is a fixed marker text, so on the wire it
     * differs from an edit only in that body.
     */
    override fun deleteMessage(messageId: String): Boolean = sendCorrection(messageId, "#message_deleted#")

    override fun editMessage(messageId: String, newText: String): Boolean = sendCorrection(messageId, newText)

    private fun sendCorrection(messageId: String, text: String): Boolean {
        val message = Message()
        message.body = text
        message.type = Message.Type.chat
        message.addExtension(MessageCorrectExtension(messageId))

        return try {
            chat.send(message)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
