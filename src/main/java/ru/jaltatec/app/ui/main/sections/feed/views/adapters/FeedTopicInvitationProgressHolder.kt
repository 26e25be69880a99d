/*
 * Binds the in-progress state of a topic invitation by showing the item's description; a null item
 * clears the text, and the paid flag is not used.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import ru.jaltatec.app.databinding.ItemFeedTopicInvitationProgressBinding
import ru.jaltatec.app.ui.main.sections.feed.data.FeedTopicInvitationProgressItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedTopicInvitationProgressHolder(
    val viewBinding: ItemFeedTopicInvitationProgressBinding,
) : FeedItemHolder<FeedTopicInvitationProgressItem>(viewBinding.root) {

    override fun applyData(data: FeedTopicInvitationProgressItem?, paid: Boolean) {
        viewBinding.invitationTextView.text = data?.description
    }
}
