package ru.jaltatec.chat.db.entity

/**
 * Pairs one chat jid with one member jid. Equality covers both fields.
 */
data class ChatMember(
    val chatJid: String,
    val memberJid: String
)
