package ru.jaltatec.chat.data

import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.ChatMember

class ChatWithMembers {
    /**
     * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
     */
    lateinit var chat: Chat
    var members: List<ChatMember>? = null
}
