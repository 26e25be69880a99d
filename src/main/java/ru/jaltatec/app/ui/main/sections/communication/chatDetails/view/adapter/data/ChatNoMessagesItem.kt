/*
 * Placeholder row whose id comes from its own identity hash code.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data

class ChatNoMessagesItem : ChatHistoryItem {
    override val itemId: Long get() = this.hashCode().toLong()
}
