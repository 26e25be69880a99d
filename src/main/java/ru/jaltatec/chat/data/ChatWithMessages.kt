package ru.jaltatec.chat.data

import androidx.room.Embedded
import androidx.room.Relation

import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.ChatMessage
import ru.jaltatec.chat.db.entity.ChatPresence

/**
 * A chat with the messages that concern it: for a personal chat those from and to its jid, for a
 * group chat those of the group, and the presence of its jid.
 */
class ChatWithMessages : ChatInfoItem {

    @Embedded
    lateinit var chat: Chat

    @Relation(parentColumn = "jid", entityColumn = "from", entity = ChatMessage::class)
    var incoming: List<ChatMessageWithAuthor> = emptyList()

    @Relation(parentColumn = "jid", entityColumn = "to", entity = ChatMessage::class)
    var outgoing: List<ChatMessageWithAuthor> = emptyList()

    @Relation(parentColumn = "jid", entityColumn = "group", entity = ChatMessage::class)
    var group: List<ChatMessageWithAuthor> = emptyList()

    @Relation(parentColumn = "jid", entityColumn = "jid")
    var presence: ChatPresence? = null

    /**
     * The newest message of the chat that is neither a correction of another one nor deleted, as
     * the conversation shows them. A personal chat takes only personal messages: the contact's
     * messages in groups stay out.
     */
    val lastMessage: ChatMessageWithAuthor?
        get() = (if (chat.isGroupChat) group else (incoming + outgoing).filter { it.message.group.isNullOrEmpty() })
            .filterNot { it.message.isCorrectionMessage || it.isDeleted }
            .maxByOrNull { it.message.createdDateTime ?: 0L }

    override fun getId(): String = chat.jid

    override fun equals(other: Any?): Boolean {
        return other is ChatWithMessages && other.chat == chat && other.lastMessage == lastMessage &&
                other.presence == presence
    }

    override fun hashCode(): Int {
        var result = chat.hashCode()
        result = 31 * result + (lastMessage?.hashCode() ?: 0)
        result = 31 * result + (presence?.hashCode() ?: 0)
        return result
    }
}
