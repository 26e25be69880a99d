package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data

/**
 * Marks where the unread messages begin.
 */
data class ChatNewMessageDivider(val text: String) : ChatHistoryItem {
    override val itemId: Long get() = ChatNewMessageDivider::class.hashCode().toLong()
}
