/*
 * Room entity for the "presence" table, one row per jid. isOnline is true only when presence
 * equals "available", so null means offline.
 */
package ru.jaltatec.chat.db.entity

import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "presence", primaryKeys = ["jid"])
data class ChatPresence(
    val jid: String,
    val presence: String? = null
) : Serializable {

    companion object {
        const val SERIALIZABLE_NAME = "ChatPresence"
    }

    val isOnline get() = presence == "available"

}
