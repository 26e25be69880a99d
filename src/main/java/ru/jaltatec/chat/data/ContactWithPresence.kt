/*
 * Room result joining a contact with the presence row of the same jid, with equality covering both
 * parts.
 */
package ru.jaltatec.chat.data

import androidx.room.Embedded
import androidx.room.Relation
import java.util.Locale

import ru.jaltatec.chat.db.entity.ChatPresence
import ru.jaltatec.chat.db.entity.Contact

data class ContactWithPresence(
        @Embedded var contact: Contact,
        @Relation(parentColumn = "jid", entityColumn = "jid") var presence: ChatPresence? = null
) {
    /** The order of a chat's members: the class teacher first, then by name. */
    val sortKeyOne: Int get() = if (contact.isClassTeacher) 0 else 1
    /**
     * Lower-cased with the root locale so name order ignores case and does not depend on the
     * device locale; null when the contact has no name.
     */
    val sortKeyTwo: String? get() = contact.name?.lowercase(Locale.ROOT)

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else {
            if (other is ContactWithPresence) {
                contact == other.contact && presence == other.presence
            } else false
        }
    }

    override fun hashCode(): Int {
        var result = contact.hashCode()
        result = 31 * result + (presence?.hashCode() ?: 0)
        return result
    }
}
