/*
 * Shows the new-messages divider: empty text falls back to the localized new_messages string, and
 * any other text is shown with every "null" substring removed.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemChatTextNewMessagesDividerBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatNewMessageDivider

class ChatNewMessageDividerViewHolder(
    val viewBinding: ItemChatTextNewMessagesDividerBinding
) : ChatItemViewHolder<ChatNewMessageDivider>(viewBinding.root) {

    override fun bindTo(chatItem: ChatNewMessageDivider) {
        // Emptiness is checked before the replacement, so text that is exactly "null" displays as
        // empty rather than falling back.
        viewBinding.text.text = if (chatItem.text.isEmpty()) {
            viewBinding.root.context.getString(R.string.new_messages)
        } else {
            chatItem.text.replace("null", "")
        }
    }
}
