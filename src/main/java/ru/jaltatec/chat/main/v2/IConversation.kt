package ru.jaltatec.chat.main.v2

/**
 * An open chat: personal or group. Each send returns whether the message went out.
 */
interface IConversation {
    val jid: String
    var isGroup: Boolean

    fun sendMessage(text: String): Boolean
    fun editMessage(messageId: String, newText: String): Boolean
    fun deleteMessage(messageId: String): Boolean
}
