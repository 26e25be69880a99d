/*
 * Wraps a MUC Light room as a conversation that sends text, edits and deletions into the room.
 * Edits and deletions are both groupchat messages carrying a correction extension that points at
 * the original message id. The send methods catch every exception and report failure as false,
 * while members lets its declared exceptions reach the caller.
 */
package ru.jaltatec.chat.main.v2

import java.util.HashMap
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.message_correct.element.MessageCorrectExtension
import org.jivesoftware.smackx.muclight.MUCLightAffiliation
import org.jivesoftware.smackx.muclight.MultiUserChatLight
import org.jxmpp.jid.Jid

class GroupConversation(
    private val mucLight: MultiUserChatLight
) : IConversation {

    override var isGroup: Boolean = true
    /**
     * Bare JID of the room, without any resource part.
     */
    override val jid: String
        get() = mucLight.room.asBareJid().toString()

    override fun sendMessage(text: String): Boolean {
        return try {
            mucLight.sendMessage(text)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun deleteMessage(messageId: String): Boolean {
        val message = Message()
        // This fixed marker body is the only thing that separates a deletion from an edit, since
        // both are otherwise built the same way.
        message.body = "#message_deleted#"
        message.type = Message.Type.groupchat
        message.addExtension(MessageCorrectExtension(messageId))

        return try {
            mucLight.sendMessage(message)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    override fun editMessage(messageId: String, newText: String): Boolean {
        val message = Message()
        message.body = newText
        message.type = Message.Type.groupchat
        message.addExtension(MessageCorrectExtension(messageId))

        return try {
            mucLight.sendMessage(message)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @get:Throws(
        InterruptedException::class,
        SmackException.NoResponseException::class,
        SmackException.NotConnectedException::class,
        XMPPException.XMPPErrorException::class
    )
    /**
     * Each read queries the room's full info rather than returning a cached map, so it can block
     * and throw.
     */
    val members: HashMap<Jid, MUCLightAffiliation> get() {
        return mucLight.fullInfo.occupants
    }
}
