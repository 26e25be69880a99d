/*
 * Shows a single line telling the user they joined the club, with the club name formatted into the
 * string resource.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemFeedClubInvitationJoinSuccessBinding
import ru.jaltatec.app.ui.main.sections.feed.data.FeedClubInvitationSuccessItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedClubInvitationSuccessHolder(
    val viewBinding: ItemFeedClubInvitationJoinSuccessBinding
): FeedItemHolder<FeedClubInvitationSuccessItem>(viewBinding.root) {

    override fun applyData(data: FeedClubInvitationSuccessItem?, paid: Boolean) {
        // Only the club name is read; the paid flag is ignored.
        viewBinding.invitationTextView.text = viewBinding.root.context.getString(R.string.you_join_to_club_s, data?.club?.name)
    }
}
