package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view

/**
 * Asked for older messages when the list reaches its oldest loaded message.
 */
interface ChatMessagesLoadMoreListener {
    fun loadMoreMessages(fromMessageId: String)
}
