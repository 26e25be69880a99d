/*
 * Shows a feed invitation to join topics, with one checkbox per topic under the description.
 * Ticking a box writes the choice into that TopicFeed's isChecked and logs it through the
 * listener. The join button later reads those flags back from the last bound item and sends the
 * checked topics, or a refusal if none are checked.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.view.LayoutInflater

import com.google.android.material.checkbox.MaterialCheckBox

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.TopicFeed
import ru.jaltatec.app.databinding.ItemFeedTopicInvitationBinding
import ru.jaltatec.app.ui.main.sections.feed.data.FeedTopicInvitationItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedTopicInvitationHolder(
    val viewBinding: ItemFeedTopicInvitationBinding,
    val clickListener: ClickListener,
) : FeedItemHolder<FeedTopicInvitationItem>(viewBinding.root) {
    /**
     * Kept in a field so the button handlers read the item from the most recent bind.
     */
    private var invitation: FeedTopicInvitationItem? = null

    override fun applyData(data: FeedTopicInvitationItem?, paid: Boolean) {
        invitation = data
        viewBinding.invitationTextView.text = invitation?.description
        invitation?.topics?.showTopics()
        viewBinding.joinInvitationButton.setOnClickListener {
            // An empty or null selection counts as a refusal, so the join callback always gets at
            // least one topic.
            val topics = invitation?.topics?.filter { it.isChecked }
            if (topics.isNullOrEmpty())
                clickListener.onTopicInvitationRefuseClick()
            else
                clickListener.onTopicInvitationJoinClick(topics)
        }
        viewBinding.refuseInvitationButton.setOnClickListener {
            clickListener.onTopicInvitationRefuseClick()
        }
    }

    private fun List<TopicFeed>.showTopics() {
        // Clearing first stops a rebind of a recycled holder from stacking a second set of
        // checkboxes.
        viewBinding.topicsContainer.removeAllViews()
        val inflater = LayoutInflater.from(viewBinding.topicsContainer.context)
        this.forEach { topic ->
            val checkBox = inflater.inflate(R.layout.item_invitation_topic, viewBinding.topicsContainer, false) as MaterialCheckBox
            checkBox.text = topic.title
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                topic.isChecked = isChecked
                clickListener.onLogTopicClick()
            }
            viewBinding.topicsContainer.addView(checkBox)
        }
    }

    interface ClickListener: FeedItemClickListener {
        fun onTopicInvitationJoinClick(topics: List<TopicFeed>)
        fun onTopicInvitationRefuseClick()
        fun onLogTopicClick()
    }
}
