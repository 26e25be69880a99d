/*
 * Wraps a non-null list of jid strings in a single object.
 */
package ru.jaltatec.chat.data.responses

data class JidsWrapper (
    val jids: List<String>
)
