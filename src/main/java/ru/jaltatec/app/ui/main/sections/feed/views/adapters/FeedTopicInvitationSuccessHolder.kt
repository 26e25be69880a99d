/*
 * View holder for the accepted state of a topic invitation; applyData reads nothing from the item
 * or the paid flag, so the inflated layout shows as it is.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import ru.jaltatec.app.databinding.ItemFeedTopicInvitationSuccessBinding
import ru.jaltatec.app.ui.main.sections.feed.data.FeedTopicInvitationSuccessItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedTopicInvitationSuccessHolder(
    val viewBinding: ItemFeedTopicInvitationSuccessBinding,
) : FeedItemHolder<FeedTopicInvitationSuccessItem>(viewBinding.root) {

    override fun applyData(data: FeedTopicInvitationSuccessItem?, paid: Boolean) {
    }
}
