/*
 * Room result pairing one chat row with the member rows whose chatJid equals the chat's jid.
 */
package ru.jaltatec.chat.data

import androidx.room.Embedded
import androidx.room.Relation

import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.ChatMember

class ChatWithMembers {
    @Embedded
    lateinit var chat: Chat
    @Relation(parentColumn = "jid", entityColumn = "chatJid")
    var members: List<ChatMember>? = null
}
