package ru.jaltatec.chat.main.utils

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.delay.packet.DelayInformation
import org.jivesoftware.smackx.message_correct.element.MessageCorrectExtension
import org.jivesoftware.smackx.muclight.element.MUCLightElements
import org.jivesoftware.smackx.sid.element.StanzaIdElement

import ru.jaltatec.chat.db.entity.ChatMessage

/**
 * Turns an XMPP message into the stored ChatMessage.
 */
object MessageMapper {

    /**
     * A groupchat message (MUC Light) comes from room@host/sender: group is the room and from is
     * the sender; an affiliation change (a system message) comes from the room and is the member
     * it names. A personal message gets an empty group and the bare jids. A message without a
     * sender is one this user sends. The time is the delay's stamp (given, or carried by the
     * message), else now. extId is the id the server archive gave the message (XEP-0359), and
     * destinationMessageId the id of the message a correction (XEP-0308) replaces.
     * @param username the bare jid of this user; messages from it are outgoing.
     */
    fun mapFrom(message: Message, delay: DelayInformation? = null, username: String? = null): ChatMessage {
        val isGroupMessage = message.type == Message.Type.groupchat
        val affiliations = message.getExtension<MUCLightElements.AffiliationsChangeExtension>(
            MUCLightElements.AffiliationsChangeExtension.ELEMENT,
            MUCLightElements.AffiliationsChangeExtension.NAMESPACE
        )
        val from = if (affiliations != null) {
            affiliations.affiliations.keys.firstOrNull()?.toString()
        } else if (isGroupMessage) {
            message.from?.resourceOrNull?.toString()
        } else {
            message.from?.asBareJid()?.toString()
        } ?: username
        val isOutgoing = username != null && from == username
        return ChatMessage(
            id = message.stanzaId ?: "",
            extId = StanzaIdElement.getStanzaId(message)?.id,
            group = if (isGroupMessage) message.from?.asBareJid()?.toString() else "",
            from = from,
            to = message.to?.asBareJid()?.toString(),
            createdDateTime = (delay ?: DelayInformation.from(message))?.stamp?.time ?: System.currentTimeMillis(),
            text = message.body,
            isSystem = affiliations != null,
            destinationMessageId = MessageCorrectExtension.from(message)?.idInitialMessage,
            isOutgoing = isOutgoing,
            sentState = if (isOutgoing) ChatMessage.SentState.Sent.name else null
        )
    }
}
