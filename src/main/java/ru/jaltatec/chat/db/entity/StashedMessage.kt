package ru.jaltatec.chat.db.entity

import androidx.room.Entity
import java.io.Serializable

/**
 * Marks a message as stashed (kept aside by the user); only its id and creation time are stored.
 */
@Entity(tableName = "stashed_messages", primaryKeys = ["id"])
data class StashedMessage(
    val id: String,
    val createdDateTime: Long? = null
) : Serializable {

    constructor(message: ChatMessage) : this(message.id, message.createdDateTime)
}
