/*
 * Turns a system message about someone joining or leaving a chat into one localized sentence, with
 * the wording chosen by the author's sex.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemChatSystemMessageBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatMessageWrapper
import ru.jaltatec.chat.db.entity.Contact

class ChatSystemMessageViewHolder(val viewBinding: ItemChatSystemMessageBinding) :
    ChatItemViewHolder<ChatMessageWrapper>(viewBinding.root) {

    override fun bindTo(wrapper: ChatMessageWrapper) {
        wrapper.data.let { msg ->
            val name = msg.author?.name ?: "***"
            // Only the exact text "member" selects the joined wording; any other text, including
            // null, gives the left wording, and every "null" substring is then removed from the
            // result.
            viewBinding.text.text = when (msg.message.text) {
                "member" -> {
                    // The male form is used only when the author's sex equals Male's name; a
                    // missing author or any other value gives the female form.
                    when (msg.author?.sex == Contact.Sex.Male.name) {
                        true -> viewBinding.root.context.getString(R.string.added_to_chat_male, name)
                        false -> viewBinding.root.context.getString(R.string.added_to_chat_female, name)
                    }
                }
                else -> {
                    when (msg.author?.sex == Contact.Sex.Male.name) {
                        true ->
                            viewBinding.root.context.getString(
                                R.string.s_leave_chat_male,
                                name
                            )
                        false ->
                            viewBinding.root.context.getString(
                                R.string.s_leave_chat_female,
                                name
                            )
                    }
                }
            }.replace("null", "")
        }
    }
}
