/*
 * Fills the top card of the mark details screen from the response that the header item carries.
 * applyData binds its parts in this order: the close button, the subject (name, knowledge area
 * image, mood background), the mark title and work type, the lesson date, and then the push
 * widget. The push block is shown only while the response contains a widget. Its animation runs,
 * and is reported to the listener, only on a bind whose item has animatePushWidget set. Every
 * click is passed to ClickListener; nothing is handled here.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.view.View
import android.view.animation.AnimationUtils
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsPushWidget
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.models.MarkDetails
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.KnowledgeAreaImageFactory
import ru.jaltatec.app.core.utils.SubjectMoodImageFactory
import ru.jaltatec.app.databinding.ItemMarkDetailsHeaderBinding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsHeaderItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

/**
 * Top of the mark details screen: the subject with its mood, the lesson date, what the mark was
 * for, and, while the server sends a push widget, the offer to get new marks as notifications.
 */
class MarkDetailsHeaderViewHolder(
    val viewBinding: ItemMarkDetailsHeaderBinding,
    val clickListener: ClickListener
) : FeedItemHolder<MarkDetailsHeaderItem>(viewBinding.root) {

    override fun applyData(data: MarkDetailsHeaderItem?, paid: Boolean) {
        // A null item or response returns before any view is touched, so the views keep whatever
        // the previous bind set.
        val response = data?.response ?: return

        viewBinding.closeIcon.setOnClickListener { clickListener.onCloseIconClick() }

        bindSubject(response.subject)
        bindMark(response.markDetails)
        viewBinding.dateTextView.text = DateFormat.dateFromTimestamp(response.date, "d MMMM, EEEE")
        bindPushWidget(response.pushWidget, data.animatePushWidget)
    }

    /**
     * A null subject still gets a name (empty), a knowledge area image from the factory, and the
     * neutral mood background.
     */
    private fun bindSubject(subject: Subject?) = viewBinding.run {
        subjectTextView.text = subject?.name
        // The subject leads to the lesson the mark was given at; without a subject there is none.
        subjectTextView.setOnClickListener { view ->
            subject?.let { clickListener.onSubjectClick(it, view) }
        }
        knowledgeAreaImage.setImageResource(KnowledgeAreaImageFactory.getKnowledgeAreaRes(subject))
        backgroundView.background = if (subject != null) {
            SubjectMoodImageFactory.getSubjectMoodImage(getContext(), subject)
        } else {
            SubjectMoodImageFactory.getSubjectMoodNeutralImage(getContext())
        }
    }

    /**
     * A final mark outranks an important one; any other mark is a current one.
     */
    private fun bindMark(markDetails: MarkDetails?) = viewBinding.run {
        titleTextView.setText(
            when {
                markDetails?.isFinal == true -> R.string.mark_details_final_mark
                markDetails?.isImportant == true -> R.string.mark_details_important_mark
                else -> R.string.mark_details_current_mark
            }
        )
        workType.text = markDetails?.markTypeText
        // The work type row is hidden when the text is null or empty, so no blank line is left
        // under the title.
        workType.setVisibility(!markDetails?.markTypeText.isNullOrEmpty())
    }

    private fun bindPushWidget(pushWidget: MarkDetailsPushWidget?, animate: Boolean) = viewBinding.run {
        // The container and the plug group are shown and hidden together. With no widget, the
        // method returns before any text or listener is set.
        pushContainer.setVisibility(pushWidget != null)
        plugPushGroup.setVisibility(pushWidget != null)
        if (pushWidget == null) return@run

        val firstName = pushWidget.personInfo?.firstName
        // Without a first name the generic text is used. Otherwise the female text is chosen only
        // when sex equals SEX_FEMALE exactly. Any other value, null included, takes the male text.
        personNewMarkTextView.text = when {
            firstName.isNullOrEmpty() -> getContext().getString(R.string.mark_details_push_new_mark)
            pushWidget.personInfo?.sex == SEX_FEMALE ->
                getContext().getString(R.string.mark_details_push_new_mark_female, firstName)
            else -> getContext().getString(R.string.mark_details_push_new_mark_male, firstName)
        }

        wantPushButton.setOnClickListener { clickListener.onWantPushButtonClick() }
        plugPushTextView.setOnClickListener { clickListener.onPlugPushClick() }

        // The presenter asks for the animation at most once per 20 launches; the listener records
        // that it was shown.
        if (animate) {
            pushContentContainer.startAnimation(
                AnimationUtils.loadAnimation(getContext(), R.anim.mark_details_push_show)
            )
            // This is called once per bind that starts the animation. If the item is bound again
            // with animatePushWidget still true, the animation plays and is reported again.
            clickListener.onSellingPushShow()
        }
    }

    /**
     * onSubjectClick also gets the clicked view. The other callbacks carry no arguments.
     */
    interface ClickListener : FeedItemClickListener {
        fun onCloseIconClick()
        fun onSubjectClick(subject: Subject, view: View)
        fun onWantPushButtonClick()
        fun onPlugPushClick()
        fun onSellingPushShow()
    }

    companion object {
        /**
         * The comparison is plain String equality, so it is case-sensitive: "female" takes the
         * male text.
         */
        private const val SEX_FEMALE = "Female"
    }
}
