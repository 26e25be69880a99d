/*
 * Renders a club invitation card. The inviter's name is drawn in a highlight colour, followed by
 * invitation text worded by the inviter's sex, plus join and refuse buttons. Both buttons send the
 * club id and invitation id to the holder's own ClickListener, which extends the shared feed
 * listener with these two callbacks.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemFeedClubInvitationBinding
import ru.jaltatec.app.ui.main.sections.feed.data.FeedClubInvitationItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedClubInvitationHolder(
    val viewBinding: ItemFeedClubInvitationBinding,
    val clickListener: ClickListener
) : FeedItemHolder<FeedClubInvitationItem>(viewBinding.root) {

    /**
     * Last bound invitation, overwritten on every bind.
     */
    var invitation: FeedClubInvitationItem? = null

    override fun applyData(data: FeedClubInvitationItem?, paid: Boolean) {
        invitation = data
        viewBinding.apply {
            val inviterName = data?.inviter?.name
            val clubName = data?.club?.name
            // Only the exact value "Female" selects the female wording. Any other value, or null,
            // gives the male wording.
            val textId = if (data?.inviter?.sex == "Female") R.string.female_invite_to else R.string.male_invite_to
            // The club name fills the format argument of the chosen string. A null name is passed
            // to getString unchanged.
            val invitationText = root.context.getString(textId, clubName)

            val color = ContextCompat.getColor(root.context, R.color.dk_default_blue)

            invitationTextView.text = SpannableStringBuilder().apply {
                // A missing name becomes an empty string, so the text then starts with the space.
                // For a five-letter name the colour span covers 0 to 5.
                val spannableInviterName = SpannableString(inviterName ?: "")
                spannableInviterName.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    spannableInviterName.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                // The name, a space and the text are appended in that order, so only the leading
                // name is coloured.
                append(spannableInviterName).append(" ").append(invitationText)
            }

            // The ids come from the data captured by this bind and are null when the invitation or
            // club lacks them.
            joinInvitationButton.setOnClickListener {
                clickListener.onInvitationJoinClick(data?.club?.id, data?.invitationId)
            }

            refuseInvitationButton.setOnClickListener {
                clickListener.onInvitationRefuseClick(data?.club?.id, data?.invitationId)
            }
        }
    }

    /**
     * Whoever creates this holder must supply an implementation. Both callbacks take nullable ids.
     */
    interface ClickListener : FeedItemClickListener {
        fun onInvitationJoinClick(clubId: Long?, invitationId: Long?)
        fun onInvitationRefuseClick(clubId: Long?, invitationId: Long?)
    }
}
