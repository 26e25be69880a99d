package ru.jaltatec.chat.data

import androidx.room.Embedded
import androidx.room.Relation

import ru.jaltatec.chat.db.entity.ChatPresence
import ru.jaltatec.chat.db.entity.Contact

data class ContactWithPresence(
        @Embedded var contact: Contact,
        @Relation(parentColumn = "jid", entityColumn = "jid") var presence: ChatPresence? = null
) {
    /**
     * Compares the same two fields as the generated data-class equality; identity is only a
     * shortcut.
     */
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
        // Null presence adds 0.
        result = 31 * result + (presence?.hashCode() ?: 0)
        return result
    }
}
