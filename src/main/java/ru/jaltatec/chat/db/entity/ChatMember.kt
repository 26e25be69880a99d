/*
 * Links one chat jid to one member jid; each pair is stored once.
 */
package ru.jaltatec.chat.db.entity

import androidx.room.Entity

@Entity(tableName = "chat_members", primaryKeys = ["chatJid", "memberJid"])
data class ChatMember(
    val chatJid: String,
    val memberJid: String
)
