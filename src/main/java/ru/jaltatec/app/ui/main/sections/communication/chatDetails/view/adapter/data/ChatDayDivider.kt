package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data

/**
 * Heads the messages of one day; text is the day as shown.
 */
data class ChatDayDivider(val text: String) : ChatHistoryItem {
    override val itemId: Long get() = text.hashCode().toLong()
}
