/*
 * Binds a homework row with the text, a strike-through when it is done, a copy button, a complete
 * toggle image and a progress indicator. The full bind sets all of these and keeps the homework in
 * a field. The payload bind updates only the progress indicator, the toggle image and the
 * strike-through from Bundle extras, so it skips a full rebind. The complete-button listener reads
 * that field at tap time, so it reports the most recently bound homework.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.databinding.ItemLessonDetailsHomeworkBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsHomeworkItem

class LessonDetailsHomeworkViewHolder(
    val viewBinding: ItemLessonDetailsHomeworkBinding,
    val clickListener: ClickListener
) : FeedItemHolder<LessonDetailsHomeworkItem>(viewBinding.root) {

    /**
     * Bundle keys for partial updates: one carries whether completion is in progress, the other
     * whether the homework is complete.
     */
    companion object {
        const val COMPLETION_IN_PROGRESS_EXTRA = "completionInProgress"

        const val IS_COMPLETE_EXTRA = "isComplete"
    }

    /**
     * Set by both bind paths; the complete-button listener reads it when tapped, not when it is
     * created.
     */
    private var mHomeWork: HomeWork? = null

    override fun applyData(data: LessonDetailsHomeworkItem?, paid: Boolean) {
        mHomeWork = data?.homework
        viewBinding.run {
            // With no homework, no view is touched, including the progress indicator.
            mHomeWork?.let { homework ->
                homeworkText.text = homework.text
                bindHomeworkTextStyle(this, homework.isCompleted())
                copyHomework.setOnClickListener {
                    // Null text is copied as an empty string.
                    clickListener.onCopyToClipBoardClick(homework.text ?: "", it)
                }
                bindCompleteButton()
                completeProgress.setVisibility(data?.homeworkCompleteTaskInProgress == true)
            }
        }
    }

    /**
     * Each Bundle payload is checked for both keys, so one Bundle can update progress and
     * completion together. Payloads are applied in list order, so a later value for the same key
     * wins.
     */
    override fun applyData(data: LessonDetailsHomeworkItem?, paid: Boolean, payloads: List<Any>) {
        viewBinding.run {
            mHomeWork = data?.homework
            // The stored homework is replaced before this check, so a null item clears it and
            // later complete-button taps do nothing.
            if (data == null) return

            payloads.forEach { payload ->
                if (payload is Bundle && payload.containsKey(COMPLETION_IN_PROGRESS_EXTRA)) {
                    completeProgress.setVisibility(
                        payload.getBoolean(COMPLETION_IN_PROGRESS_EXTRA)
                    )
                }

                // The completion flag drives both the toggle image and the strike-through; the
                // text is re-set from the stored homework, and null becomes "".
                if (payload is Bundle && payload.containsKey(IS_COMPLETE_EXTRA)) {
                    bindCompleteImage(this, payload.getBoolean(IS_COMPLETE_EXTRA))
                    bindHomeworkTextStyle(this, payload.getBoolean(IS_COMPLETE_EXTRA))
                    homeworkText.text = mHomeWork?.text ?: ""
                }
            }
        }
    }

    private fun bindCompleteButton() = viewBinding.run {
        scheduleCompleteButton.setOnClickListener {
            mHomeWork?.let { hm -> clickListener.onCompleteHomeworkClick(hm, it) }
        }
        // Only an exact true counts as completed; a null homework shows the unselected image.
        bindCompleteImage(this, mHomeWork?.isCompleted == true)
    }

    private fun bindCompleteImage(
        binding: ItemLessonDetailsHomeworkBinding,
        completed: Boolean
    ) = binding.run {
        val imageResource = if (completed) {
            R.drawable.selected_homework_image
        } else {
            R.drawable.unselected_homework_image
        }
        scheduleCompleteButton.setImageResource(imageResource)
    }

    private fun bindHomeworkTextStyle(
        binding: ItemLessonDetailsHomeworkBinding,
        isCompleted: Boolean
    ) = binding.run {
        // Only the strike-through bit changes and all other paint flags are kept: OR sets the bit,
        // and AND with its inverse clears it, so re-applying the same state changes nothing.
        homeworkText.paintFlags = if (isCompleted) {
            homeworkText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            homeworkText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    /**
     * The homework row's tap callbacks on top of the feed click listener: one for the complete
     * toggle and one for copying the text.
     */
    interface ClickListener : FeedItemClickListener {

        fun onCompleteHomeworkClick(homework: HomeWork, view: View)

        fun onCopyToClipBoardClick(text: String, view: View)
    }
}
