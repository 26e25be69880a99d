/*
 * Holds a chat's user messages and its displayed-marker messages as separate lists, counted
 * together.
 */
package ru.jaltatec.chat.data

import ru.jaltatec.chat.db.entity.ChatMessage

data class MessagesWithMarkers(
    val userMessages: List<ChatMessage>,
    val chatMarkerDisplayedMessages: List<ChatMessage>
) {
    fun totalMessagesCount() = userMessages.size + chatMarkerDisplayedMessages.size
}
