/*
 * Wraps a nullable jid so it can travel as a Serializable.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class ChatInfoJid(
    val jid: String?
) : Serializable
