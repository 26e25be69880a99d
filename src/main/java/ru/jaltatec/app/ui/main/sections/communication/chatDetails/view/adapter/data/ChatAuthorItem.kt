/*
 * Chat list row for an author; its id is the author id's hash, or 0 without author.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data

import ru.jaltatec.chat.db.entity.Contact

data class ChatAuthorItem(val author: Contact?) : ChatHistoryItem {
    override val itemId: Long get() = author?.id?.hashCode()?.toLong() ?: 0
}
