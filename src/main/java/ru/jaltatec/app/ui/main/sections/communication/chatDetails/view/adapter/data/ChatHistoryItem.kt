/*
 * Common contract for chat history rows: each exposes a Long itemId, and Type names the row kinds.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data

interface ChatHistoryItem {
    enum class Type {
        IncomingMessage, OutgoingMessage, IncomingImages,
        OutgoingImages, DayDivider, SystemMessage, NewMessagesDivider,
        NoMessagesItem, Author
    }

    val itemId: Long
}
