package ru.jaltatec.chat.db.entity

import androidx.room.Entity
import java.io.Serializable

import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatInfoItem

/**
 * A chat user known to the app (from the roster, a chat's members or a message author).
 */
@Entity(tableName = "contacts", primaryKeys = ["jid"])
data class Contact(
    override val jid: String,
    override val name: String? = null,
    override val shortName: String? = null,
    override val avatar: String? = null,
    override val avatarBackground: String? = null,
    override val irrelevant: Boolean? = null,
    override val classTeacher: String? = null,
    override val type: String? = null,
    val sex: String? = null,
    val isCloseContact: Boolean? = null
) : ChatInfo, ChatInfoItem, Serializable {

    /**
     * A contact built from a chat is not marked as a close contact.
     */
    constructor(chat: Chat) : this(
        chat.jid,
        chat.name,
        chat.shortName,
        chat.avatar,
        chat.avatarBackground,
        chat.irrelevant,
        chat.classTeacher,
        chat.type,
        chat.sex
    )

    override var unreadMessagesCount: Int = 0

    /**
     * Starts from whether a class is named; the stored column replaces it when read from the db.
     */
    var isClassTeacher: Boolean = !classTeacher.isNullOrEmpty()

    override val initials: String
        get() = shortName
            ?.split(" ")
            ?.filter { it.isNotBlank() }
            ?.mapNotNull { it.firstOrNull() }
            ?.take(2)
            ?.joinToString("")
            ?.uppercase()
            ?: ""

    override val isGroupChat: Boolean
        get() = type == ChatInfo.Type.Group.name

    override val isPersonalChat: Boolean
        get() = type == ChatInfo.Type.Personal.name

    override fun getId(): String = jid

    enum class Sex {
        Male,
        Female
    }
}
