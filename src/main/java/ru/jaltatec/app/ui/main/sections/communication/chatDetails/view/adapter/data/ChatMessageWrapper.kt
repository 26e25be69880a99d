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
            // A differing group position only matters when either item starts its group
            other.groupPosition != groupPosition -> groupPosition != 0 && other.groupPosition != 0
            else -> true
        }
    }

    /**
     * Only whether the item starts its group counts, e.g. data hash h gives 31 * h for any position but 0.
     */
    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + (if (groupPosition == 0) 1 else 0)
        return result
    }
}
