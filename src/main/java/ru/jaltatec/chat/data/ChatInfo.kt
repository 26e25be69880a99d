/*
 * Describes one chat as a serializable set of mostly nullable properties, with the unread message
 * count as the only property writable through this interface.
 */
package ru.jaltatec.chat.data

import java.io.Serializable

interface ChatInfo : Serializable {

    val jid: String?
    val type: String?
    val name: String?
    val shortName: String?
    val classTeacher: String?
    var unreadMessagesCount: Int
    val avatar: String?
    val irrelevant: Boolean?
    val avatarBackground: String?
    val initials: String?

    val isGroupChat: Boolean
    val isPersonalChat: Boolean

    companion object {
        const val SERIALIZABLE_NAME = "ChatInfo"
    }

    enum class Type {
        Group,
        Personal
    }
}
