/*
 * Shows an author row with the author's short name, followed by the short class-teacher label in
 * parentheses when the author is flagged as class teacher.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemChatAuthorBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatAuthorItem

class ChatAuthorViewHolder(
    val viewBinding: ItemChatAuthorBinding
) : ChatItemViewHolder<ChatAuthorItem>(viewBinding.root) {

    override fun bindTo(chatItem: ChatAuthorItem) {
        // A null author gives an empty name and no label.
        val isClassTeacher = chatItem.author?.isClassTeacher == true
        val text = if (isClassTeacher) " (${viewBinding.root.context.getString(R.string.class_teacher_short)})" else ""
        viewBinding.authorName.text = "${chatItem.author?.shortName ?: ""}$text"
    }
}
