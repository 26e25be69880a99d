/*
 * Shows a CommentsMessageItem by resolving its messageResource through the row's context and
 * putting the resulting string into the message view.
 */
package ru.jaltatec.app.ui.main.sections.post.views.adapters

import ru.jaltatec.app.databinding.ItemCommentsMessageBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class CommentsMessageViewHolder(val viewBinding: ItemCommentsMessageBinding) :
    FeedItemHolder<CommentsMessageItem>(viewBinding.root) {

    override fun applyData(data: CommentsMessageItem?, paid: Boolean) {
        // A null item leaves the previous text in place.
        data?.messageResource?.let { messageId ->
            viewBinding.messageTextView.text = viewBinding.root.context.getString(messageId)
        }
    }
}
