/*
 * Renders one daybook lesson row: a numbered subject name, a time range or canceled marker, a list
 * of important works, and homework with a completion checkbox. A full bind runs each show step in
 * turn, and each step resets the views it owns because holders are reused across rows. Toggling
 * the checkbox reports to the shared click listener and, for changeable homework, swaps the button
 * for a progress indicator. A later partial bind that carries the completion key in a Bundle
 * payload restores the button and redraws the homework from the updated lesson.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import java.util.Locale

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.DaybookLesson
import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.databinding.ItemDaybookLessonImpWorkBinding
import ru.jaltatec.app.databinding.ItemDaybookLessonNoMarksBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLessonItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class DayBookLessonNoMarksItemHolder(
    val viewBinding: ItemDaybookLessonNoMarksBinding,
    val clickListener: DayBookLessonItemHolder.ClickListener
) : FeedItemHolder<DayBookLessonItem>(viewBinding.root) {

    override fun applyData(data: DayBookLessonItem?, paid: Boolean) {
        val lesson = data?.lesson
        // The listener is replaced on every bind, so a click reports this row's current item,
        // which may be null.
        viewBinding.root.setOnClickListener {
            clickListener.feedItemClick(data, it)
        }

        showSubjectName(lesson)
        showLessonTime(lesson)
        showImportantWorks(lesson?.importantWorks)
        showHomeWork(data?.lesson)
    }

    /**
     * Only Bundle payloads holding HOMEWORK_COMPLETION_EXTRA are handled, and nothing happens when
     * data is null. This ends the progress state set in showCompleteButtonState and redraws the
     * checkbox and text from the lesson's updated completion flag.
     */
    override fun applyData(data: DayBookLessonItem?, paid: Boolean, payloads: List<Any>) {
        data ?: return

        for (payload in payloads) {
            if (payload is Bundle) {
                if (payload.containsKey(HOMEWORK_COMPLETION_EXTRA)) {
                    viewBinding.homeworkCompleteProgress.setVisibility(false)
                    viewBinding.homeworkCompleteButton.setVisibility(true)
                    showCompleteButtonState(data.lesson)
                    data.lesson.homework?.let { showHomeworkText(it, data.lesson.hasAttachment) }
                }
            }
        }
    }

    private fun showSubjectName(lesson: DaybookLesson?) {
        val lessonTextView = viewBinding.lessonTextView
        val text = "${lesson?.number}. ${lesson?.subject?.name}"
        // For a canceled lesson, the whole text is painted in the red color through one span;
        // other lessons show plain text.
        lessonTextView.text = if (lesson?.isCanceled == true) {
            val canceledColor = ContextCompat.getColor(lessonTextView.context, R.color.dk_default_red)
            SpannableStringBuilder().apply {
                val striketroughSpan = ForegroundColorSpan(canceledColor)
                val beginIndex = length
                append(text)
                setSpan(striketroughSpan, beginIndex, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            text
        }
    }

    private fun showLessonTime(lesson: DaybookLesson?) {
        lesson ?: return

        val lessonTime = SpannableStringBuilder()

        // A canceled lesson shows the canceled string in red instead of a time, uppercased with
        // Locale.ROOT so case mapping ignores the device locale.
        if (lesson.isCanceled == true) {
            val canceledColor = ContextCompat.getColor(viewBinding.root.context, R.color.dk_default_red)
            val s = viewBinding.root.context.getString(R.string.canceled).uppercase(Locale.ROOT)

            val striketroughSpan = ForegroundColorSpan(canceledColor)
            val beginIndex = lessonTime.length
            lessonTime.append(s)

            lessonTime.setSpan(striketroughSpan, beginIndex, lessonTime.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else if (lesson.hasTime()) {
            // Preformatted hours are used when present; otherwise each bound is formatted from its
            // timestamp, giving text such as 08:30-09:15.
            val startTimeString = if (lesson.hours?.isEmpty == false) {
                lesson.hours?.startTimeString
            } else {
                DateFormat.dateFromTimestamp(lesson.startDateTime, "HH:mm")
            }
            val endTimeString = if (lesson.hours?.isEmpty == false) {
                lesson.hours?.endTimeString
            } else {
                DateFormat.dateFromTimestamp(lesson.endDateTime, "HH:mm")
            }

            lessonTime.append("$startTimeString-$endTimeString")
        }

        // The view is hidden when the lesson is neither timed nor canceled, and in that case
        // lessonTime stays empty.
        viewBinding.dateTextView.setVisibility(lesson.hasTime() || lesson.isCanceled == true)
        viewBinding.dateTextView.text = lessonTime
    }

    private fun showImportantWorks(importantWorks: List<String>?) {
        // The container is cleared first so a reused holder keeps nothing from the previous row; a
        // null list leaves it empty.
        viewBinding.importantWorksContainer.removeAllViews()
        importantWorks?.forEach { addImportantWorkView(viewBinding.importantWorksContainer, it) }
    }

    private fun addImportantWorkView(importantWorksContainer: ViewGroup, workName: String) {
        // With attachToRoot false the container's layout params still apply, and the view is added
        // explicitly below.
        val importantWorkViewBinding = ItemDaybookLessonImpWorkBinding.inflate(
            LayoutInflater.from(viewBinding.root.context),
            importantWorksContainer,
            false
        )
        importantWorkViewBinding.importantWorkTextView.text = workName

        importantWorksContainer.addView(importantWorkViewBinding.root)
    }

    private fun showHomeWork(lesson: DaybookLesson?) {
        val homeWork = lesson?.homework

        // Progress left from an earlier toggle on a reused holder is hidden before the new row is
        // drawn.
        viewBinding.homeworkCompleteProgress.setVisibility(false)

        viewBinding.homeworkGroup.setVisibility(homeWork != null)
        homeWork?.let { showHomeworkText(it, lesson?.hasAttachment) }
        lesson?.let { showCompleteButtonState(it) }
    }

    private fun showHomeworkText(homeWork: HomeWork, hasAttachment: Boolean?) {
        val isContentRestricted = homeWork.contentRestricted()

        // Restriction takes priority: restricted homework shows a generic notice with a tinted
        // lock icon. Completed homework is struck through, with null text treated as empty.
        val text = when {
            isContentRestricted -> viewBinding.root.context.getString(R.string.homework_exists)
            homeWork.isCompleted == true -> getCrossedOutString(homeWork.text.orEmpty())
            else -> homeWork.text
        }

        val drawable = when {
            isContentRestricted -> {
                val lockIcon = ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_18dp)
                lockIcon?.setTint(ContextCompat.getColor(viewBinding.root.context, R.color.dk_dusk))
                lockIcon
            }
            // The attachment icon appears only for unrestricted homework whose hasAttachment is
            // true.
            hasAttachment == true -> ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_attachments)
            else -> null
        }

        viewBinding.homeWorkTextView.apply {
            this.text = text
            isSelected = isContentRestricted
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    private fun showCompleteButtonState(lesson: DaybookLesson) {
        viewBinding.homeworkCompleteButton.apply {
            // The listener is detached before isChecked is set; otherwise restoring the model
            // state would fire lessonCompleteClick as if the user had toggled it.
            setOnCheckedChangeListener(null)
            isChecked = lesson.homework?.isCompleted ?: false
            setOnCheckedChangeListener { buttonView, isChecked ->
                clickListener.lessonCompleteClick(lesson, isChecked)
                if (lesson.homework?.canChangeCompleteState() == true) { // wait for the result only when the homework state can change
                    buttonView.setVisibility(false)
                    viewBinding.homeworkCompleteProgress.setVisibility(true)
                } else {
                    // Rebinding puts the checkbox back to the model's completion flag, because
                    // that state cannot change.
                    showCompleteButtonState(lesson)
                }
            }
        }
    }

    /**
     * The text is wrapped in one strikethrough span covering every character.
     */
    private fun getCrossedOutString(string: String): SpannableString {
        return SpannableString(string).apply {
            setSpan(StrikethroughSpan(), 0, this.length, 0)
        }
    }


    companion object {
        /**
         * This is the Bundle key a change payload must contain to trigger the partial homework
         * rebind.
         */
        const val HOMEWORK_COMPLETION_EXTRA = "homework_completion"
    }
}
