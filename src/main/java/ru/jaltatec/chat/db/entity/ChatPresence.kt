package ru.jaltatec.chat.db.entity

import java.io.Serializable

data class ChatPresence(
    val jid: String,
    val presence: String? = null
) : Serializable {

    companion object {
        const val SERIALIZABLE_NAME = "ChatPresence"
    }

    /**
     * Only the exact value "available" counts as online. Null means offline.
     */
    fun isOnline() = presence == "available"

}
