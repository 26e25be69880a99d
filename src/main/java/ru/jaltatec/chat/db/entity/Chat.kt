/*
 * Room entity for the "chats" table, one row per jid, exposed through ChatInfo. It can be built
 * from a Contact. It derives group/personal flags by comparing the type string with ChatInfo.Type
 * names, and derives initials from shortName.
 */
package ru.jaltatec.chat.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import java.io.Serializable

import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatInfo.Type

@Entity(tableName = "chats", primaryKeys = ["jid"])
data class Chat(
    override val jid: String,
    override val name: String? = null,
    override val shortName: String? = null,
    override val avatar: String? = null,
    override val avatarBackground: String?,
    override val irrelevant: Boolean? = null,
    override val type: String? = null,
    override val classTeacher: String? = null,
    val sex: String? = null,
    override var unreadMessagesCount: Int = 0
) : ChatInfo, Serializable {

    /**
     * Copies the contact's fields, leaving classTeacher null and unreadMessagesCount at zero.
     */
    constructor(contact: Contact) : this(
        contact.jid,
        contact.name,
        contact.shortName,
        contact.avatar,
        contact.avatarBackground,
        contact.irrelevant,
        contact.type,
        classTeacher = null,
        contact.sex,
        unreadMessagesCount = 0
    )

    /**
     * Room neither stores nor loads this set, so it is empty on every chat read from the database
     * until filled in code.
     */
    @Ignore
    var members: MutableSet<String> = mutableSetOf()

    override val isGroupChat: Boolean get() {
        return type == Type.Group.name
    }

    override val isPersonalChat: Boolean get() {
        return type == Type.Personal.name
    }

    /**
     * Takes the first letter of the first two non-blank words, uppercased. For example, "ivan
     * petrov sergeevich" gives "IP", and a null shortName gives an empty string.
     */
    override val initials: String get() {
        var initials = ""
        shortName?.run {
            initials = shortName
                .split(" ")
                .filter { it.isNotBlank() }
                .mapNotNull { it.firstOrNull() }
                .take(2)
                .joinToString("")
                .toUpperCase()
        }
        return initials
    }


    companion object {
        const val SERIALIZABLE_NAME = "Chat"
    }
}
