/*
 * Builds the feed line for a club invitation in progress: the inviter's name in the accent colour,
 * followed by a caption chosen by the inviter's sex with the club name filled in.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemFeedClubInvitationJoinProgressBinding
import ru.jaltatec.app.ui.main.sections.feed.data.FeedClubInvitationInProgressItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedClubInvitationProgressHolder(
    val viewBinding: ItemFeedClubInvitationJoinProgressBinding
): FeedItemHolder<FeedClubInvitationInProgressItem>(viewBinding.root) {

    override fun applyData(data: FeedClubInvitationInProgressItem?, paid: Boolean) {
        // Only exactly "Female" picks the female caption; any other value or a missing inviter
        // gets the male one.
        val captionString = when (data?.inviter?.sex) {
            "Female" -> viewBinding.root.context.getString(R.string.female_invite_to, data?.club?.name)
            else -> viewBinding.root.context.getString(R.string.male_invite_to, data?.club?.name)
        }

        val boldColor = ContextCompat.getColor(viewBinding.root.context, R.color.dk_default_blue)

        val boldText: SpannableStringBuilder = SpannableStringBuilder().apply {
            val boldSpan = ForegroundColorSpan(boldColor)
            val start = length
            append(data?.inviter?.name ?: "")
            // The exclusive end keeps the space and caption appended afterwards uncoloured; a
            // missing name gives a zero-width span.
            setSpan(boldSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.append(" ").append(captionString)

        viewBinding.invitationTextView.text = boldText
    }
}
