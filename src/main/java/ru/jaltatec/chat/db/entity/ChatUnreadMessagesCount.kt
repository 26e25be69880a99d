package ru.jaltatec.chat.db.entity

import androidx.room.Entity

/**
 * The number of unread messages of one chat (personal or group), keyed by the chat jid.
 */
@Entity(tableName = "unread_chats", primaryKeys = ["jid"])
data class ChatUnreadMessagesCount(
    val jid: String,
    var count: Int
)
