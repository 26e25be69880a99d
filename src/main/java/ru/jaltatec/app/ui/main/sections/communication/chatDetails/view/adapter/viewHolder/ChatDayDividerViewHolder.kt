/*
 * Shows a day divider's text with every "null" substring removed, so "xnully" displays as "xy".
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import ru.jaltatec.app.databinding.ItemChatTextDividerBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatDayDivider

class ChatDayDividerViewHolder(
    val viewBinding: ItemChatTextDividerBinding
) : ChatItemViewHolder<ChatDayDivider>(viewBinding.root) {

    override fun bindTo(chatItem: ChatDayDivider) {
        viewBinding.text.text = chatItem.text.replace("null", "")
    }
}
