package ru.jaltatec.chat.main.utils

import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.mam.element.MamElements

import ru.jaltatec.chat.db.entity.ChatMessage

/**
 * Turns a message of the server archive (XEP-0313, MAM) into the stored ChatMessage. The archive
 * id becomes extId, which pages the history further back.
 * @param username the bare jid of this user; messages from it are outgoing.
 */
class ArchiveMapper(private val username: String?) {

    /**
     * Null when the result forwards no message.
     */
    fun map(result: MamElements.MamResultExtension): ChatMessage? {
        val forwarded = result.forwarded ?: return null
        val message = forwarded.forwardedStanza as? Message ?: return null
        return MessageMapper.mapFrom(message, forwarded.delayInformation, username)
            .copy(extId = result.id)
    }
}
