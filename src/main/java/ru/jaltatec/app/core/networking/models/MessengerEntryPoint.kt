/*
 * Serializable, so a ChatInfoJid value must also be serializable when written.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class MessengerEntryPoint(
    val markMood: String?,
    val text: String?,
    val isPointForFreeSubscription: Boolean?,
    val chatInfo: ChatInfoJid?
): Serializable
