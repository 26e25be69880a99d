/*
 * Fills the lesson header from one header item in fixed steps: description, date and time line,
 * theme with a knowledge-area icon, lesson number with place or a cancelled mark, and subject
 * name. Each step is a private method that writes only its own views, so they don't depend on one
 * another's order. A null item leaves every view as it was.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import androidx.core.content.ContextCompat
import java.util.Locale
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.models.Hours
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.KnowledgeAreaImageFactory
import ru.jaltatec.app.databinding.ItemLessonDetailsHeaderBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsHeaderItem

class LessonDetailsHeaderViewHolder(
    val viewBinding: ItemLessonDetailsHeaderBinding
) : FeedItemHolder<LessonDetailsHeaderItem>(viewBinding.root) {

    override fun applyData(data: LessonDetailsHeaderItem?, paid: Boolean) {
        if (data == null) return

        bindDescription(data.description)
        bindLessonDate(data.startTime, data.endTime, data.hours)
        bindTitle(data.subject, data.theme)
        bindLessonNumberAndPlace(data.place, data.number, data.cancelled)
        bindSubject(data.subject)
    }

    private fun bindDescription(description: String?) = viewBinding.lessonDescription.run {
        // The visibility flag is true only for a non-null, non-empty description, and null text is
        // written as an empty string.
        setVisibility(!description.isNullOrEmpty())
        this.text = description ?: ""
    }

    /**
     * Non-empty hours override the "HH:mm" times taken from the timestamps. The time range is
     * added only when there are non-empty hours or both timestamps exist; otherwise only the date
     * name is shown.
     */
    private fun bindLessonDate(startTime: Long?, endTime: Long?, hours: Hours?) {
        var hourStartTime = DateFormat.dateFromTimestamp(startTime, "HH:mm")
        var hourEndTime = DateFormat.dateFromTimestamp(endTime, "HH:mm")
        if (hours?.isEmpty == false) {
            hourStartTime = hours.startTimeString
            hourEndTime = hours.endTimeString
        }
        // A null start time falls back to timestamp 0 for the day and month name.
        val dateNameString = DateFormat.dateFromTimestamp(startTime ?: 0L, "dd MMMM, EEEE")
        // The formatted range is trimmed, and a trailing "-" left after trimming is removed.
        val hoursString = if (hours?.isEmpty == false || (startTime != null && endTime != null)) {
            viewBinding.getContext().getString(
                R.string.from_time_to_time,
                hourStartTime,
                hourEndTime
            ).trim().removeSuffix("-")
        } else {
            ""
        }
        viewBinding.dateTextView.text = "$dateNameString $hoursString"
    }

    private fun bindTitle(subject: Subject?, theme: String?) = viewBinding.run {
        knowledgeAreaImageView.setImageResource(KnowledgeAreaImageFactory.getKnowledgeAreaRes(subject))
        lessonTitleTextView.text = theme
    }

    /**
     * Cancelled only when the flag is exactly true; null counts as active. A cancelled lesson gets
     * the red colour and the "canceled" string in the slot where the place would go.
     */
    private fun bindLessonNumberAndPlace(place: String?, number: Int?, cancelled: Boolean?) {
        val activeColor = ContextCompat.getColor(viewBinding.getContext(), R.color.dk_text_colour)
        val errorColor = ContextCompat.getColor(viewBinding.getContext(), R.color.dk_default_red)
        viewBinding.run {
            numberAndPlaceTextView.setTextColor(
                if (cancelled == true) errorColor else activeColor
            )
            numberAndPlaceTextView.text = if (cancelled == true) {
                viewBinding.getContext().getString(
                    R.string.lesson_details_lesson_number,
                    number,
                    viewBinding.getContext().getString(R.string.canceled)
                )
            } else {
                // The place is lowercased with the default locale; a null place becomes "", and a
                // trailing "," left after trimming is dropped, so only the number remains.
                viewBinding.getContext().getString(
                    R.string.lesson_details_lesson_number,
                    number,
                    place?.lowercase(Locale.getDefault()) ?: ""
                ).trim().removeSuffix(",")
            }
        }
    }

    private fun bindSubject(subject: Subject?) = viewBinding.lessonSubjectTextView.run {
        text = subject?.name
    }
}
