package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data

import ru.jaltatec.app.ui.main.sections.communication.chatDetails.data.MessengerAttachment
import ru.jaltatec.chat.data.ChatMessageWithAuthor

data class ChatMessageWrapper(
    val data: ChatMessageWithAuthor,
    val groupPosition: Int? = null,
    val attachments: List<MessengerAttachment> = emptyList(),
    val linkLessText: String
) : ChatHistoryItem {

    /**
     * Only the message id feeds this, so group position, attachments and text never change the
     * item id.
     */
    override val itemId: Long get() = data.message.id.hashCode().toLong()

    /**
     * Equality ignores attachments and linkLessText; only data and group position count.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other !is ChatMessageWrapper -> false
            other.data != data -> false
            // A differing group position only matters when this item starts its group
            other.groupPosition != groupPosition -> groupPosition?.let { it != 0 } ?: true
            else -> true
        }
    }

    /**
     * A null group position hashes like 0, e.g. data hash h gives 31 * h in both cases.
     */
    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + (groupPosition ?: 0)
        return result
    }
}
