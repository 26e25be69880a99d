/*
 * Binds the placeholder row for a chat with no messages; the row has no data to fill, so bindTo
 * leaves the inflated layout as it is.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import ru.jaltatec.app.databinding.ItemChatNoMessagesBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatNoMessagesItem

class ChatNoMessagesItemViewHolder(
    val viewBinding: ItemChatNoMessagesBinding
) : ChatItemViewHolder<ChatNoMessagesItem>(viewBinding.root) {
    override fun bindTo(chatItem: ChatNoMessagesItem) {
        //nothing to do here
    }
}
