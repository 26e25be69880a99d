/*
 * Binds one daybook lesson entry into a list row: the subject line, a time or canceled label,
 * important works, homework text with a completion toggle, marks and the teacher comment. The full
 * applyData rebuilds every section from the item. The payload overload touches only the homework
 * part, and only when a Bundle containing HOMEWORK_COMPLETION_EXTRA arrives. The toggle reports
 * changes through ClickListener.lessonCompleteClick and swaps itself for a progress view. Only
 * that payload path swaps the progress view back to the button.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import java.util.Locale

import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.networking.models.DaybookLesson
import ru.jaltatec.app.core.networking.models.HomeWork
import ru.jaltatec.app.core.networking.models.LessonComment
import ru.jaltatec.app.core.networking.models.WorkMark
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemDaybookLessonBinding
import ru.jaltatec.app.databinding.ItemDaybookLessonImpWorkBinding
import ru.jaltatec.app.databinding.ItemMarkColoredBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLessonItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class DayBookLessonItemHolder(
        val viewBinding: ItemDaybookLessonBinding,
        val clickListener: ClickListener
) : FeedItemHolder<DayBookLessonItem>(viewBinding.root) {

    companion object {
        /**
         * Payload key for homework refreshes; applyData checks only that the key is present and
         * never reads its value.
         */
        const val HOMEWORK_COMPLETION_EXTRA = "homework_completion"
    }

    override fun applyData(data: DayBookLessonItem?, paid: Boolean) {
        val item = data
        val lesson = item?.lesson

        // The click passes the item as received, so a null item reaches feedItemClick as null.
        viewBinding.root.setOnClickListener { clickListener.feedItemClick(data, viewBinding.root) }

        showSubjectName(lesson)
        showLessonTime(lesson)
        showImportantWorks(lesson?.importantWorks)
        showHomeWork(data?.lesson)
        showMarks(lesson?.workMarks, viewBinding.marksContainer)
        showTeacherComment(lesson?.comment)
    }

    /**
     * Partial rebind: returns at once on null data, and ignores payloads that are not Bundles or
     * that lack the key, so such updates leave the row unchanged.
     */
    override fun applyData(data: DayBookLessonItem?, paid: Boolean, payloads: List<Any>) {
        if (data == null) return

        for (payload in payloads) {
            if (payload is Bundle) {
                if (payload.containsKey(HOMEWORK_COMPLETION_EXTRA)) {
                    viewBinding.homeworkCompleteProgress.setVisibility(false)
                    viewBinding.homeworkCompleteButton.setVisibility(true)
                    // Reattaches the toggle listener bound to the current lesson before the
                    // homework text is redrawn.
                    showCompleteButtonState(data.lesson)

                    data.lesson.homework?.let { homework ->
                        showHomeworkText(homeWork = homework, hasAttachment = data.lesson.hasAttachment)
                    }
                }
            }
        }
    }

    private fun showImportantWorks(importantWorks: List<String>?) {
        val container = viewBinding.importantWorksContainer
        // Rows are reused, so old work views are removed before refilling; otherwise each bind
        // would append to the previous bind's list.
        container.removeAllViews()

        importantWorks?.forEach { addImportantWorkView(container, it) }
    }

    private fun addImportantWorkView(container: ViewGroup, workName: String) {
        val binding = ItemDaybookLessonImpWorkBinding.inflate(
                LayoutInflater.from(viewBinding.root.context),
                container,
                false
        )

        binding.importantWorkTextView.text = workName

        container.addView(binding.root)
    }

    private fun showSubjectName(item: DaybookLesson?) {
        val label = viewBinding.lessonTextView

        // Text is the number, a period and a space, then the subject name; number 3 with subject
        // Math gives "3. Math".
        var subjectText: CharSequence = "${item?.number}. ${item?.subject?.name}"
        if (item?.isCanceled == true) {
            val tintColor = ContextCompat.getColor(
                    label.context,
                    R.color.dk_default_red
            )
            val spannable = SpannableStringBuilder()
            val tintSpan = ForegroundColorSpan(tintColor)
            // The red span covers the whole appended text, so a canceled lesson's entire title is
            // tinted.
            spannable.append(subjectText, tintSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            subjectText = spannable
        }

        label.text = subjectText
    }

    private fun showLessonTime(item: DaybookLesson?) {
        // With no lesson the date view is neither hidden nor rewritten.
        item ?: return

        // Three outcomes: canceled gives an uppercase red label, a timed lesson gives "start-end",
        // and anything else gives empty text.
        val lessonTime: CharSequence = SpannableStringBuilder().apply {
            if (item.isCanceled == true) {
                val tintColor = ContextCompat.getColor(
                        viewBinding.root.context,
                        R.color.dk_default_red
                )
                val canceledString = viewBinding.root.context.getString(R.string.canceled).toUpperCase(Locale.ROOT)
                val tintSpan = ForegroundColorSpan(tintColor)
                append(canceledString, tintSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            } else if (item.hasTime()) {
                // Prefers the hours strings when hours exist and are not empty; otherwise the
                // lesson timestamps are formatted as HH:mm.
                val startTime = if (item.hours?.isEmpty == false) {
                    item.hours?.startTimeString
                } else {
                    DateFormat.dateFromTimestamp(item.startDateTime, "HH:mm")
                }
                val endTime = if (item.hours?.isEmpty == false) {
                    item.hours?.endTimeString
                } else {
                    DateFormat.dateFromTimestamp(item.endDateTime, "HH:mm")
                }

                append("$startTime-$endTime")
            }
        }

        viewBinding.dateTextView.apply {
            // Shown only when the lesson has no marks and either has a time or is canceled;
            // lessons with marks hide this label.
            setVisibility(!item.hasMarks() && (item.hasTime() || item.isCanceled == true) )
            text = lessonTime
        }

    }

    private fun showMarks(marks: List<WorkMark>?, parentView: LinearLayout) {
        // Cleared first because the row is reused; a null list therefore leaves the container
        // empty.
        parentView.removeAllViews()

        if (marks == null) {
            return
        }

        marks.forEach { mark ->
            drawMark(mark, parentView)
        }
    }

    private fun drawMark(mark: WorkMark, onView: LinearLayout) {
        val bindings = ItemMarkColoredBinding.inflate(
                LayoutInflater.from(onView.context),
                onView,
                false
        )

        // Only the first inner mark decides whether the whole mark is drawn as locked.
        if (mark.marks?.firstOrNull()?.contentRestricted() == true) {
            // Restricted marks show no value; the framed lock drawable becomes the background
            // instead.
            bindings.markView.text = ""
            bindings.markView.background = ContextCompat.getDrawable(
                    bindings.root.context,
                    R.drawable.ic_framed_lock
            )
        } else {
            bindings.markView.text = mark.markValue
            bindings.lockImage.setImageDrawable(null)

            // The background is chosen from worstMark, while the displayed text is markValue.
            val background = MarkBackgroundFactory.getMarkBackground(
                    bindings.root.context,
                    mark.worstMark
            )
            bindings.markView.background = background
        }

        onView.addView(bindings.root)
    }

    private fun showHomeWork(item: DaybookLesson?) {
        val homeWork = item?.homework

        // A full bind always hides the progress view, so a pending completion spinner does not
        // survive a rebind.
        viewBinding.homeworkCompleteProgress.setVisibility(false)
        viewBinding.homeworkGroup.setVisibility(homeWork != null)

        homeWork?.let {
            showHomeworkText(it, item?.hasAttachment)
        }
        // The toggle state is set even without homework, in which case it is unchecked.
        item?.let { showCompleteButtonState(it) }
    }

    private fun showHomeworkText(homeWork: HomeWork, hasAttachment: Boolean?) {
        val contentRestricted = homeWork.contentRestricted()
        // Restricted homework shows a placeholder string, completed homework shows struck-through
        // text, and otherwise the raw text is shown, which may be null.
        val homeWorkText: CharSequence? = when {
            contentRestricted -> viewBinding.root.context.getString(R.string.homework_exists)
            homeWork.isCompleted == true -> getCrossedOutString(homeWork.text.orEmpty())
            else -> homeWork.text
        }

        val drawable = when {
            contentRestricted -> {
                ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_18dp)
                        ?.apply { setTint(ContextCompat.getColor(viewBinding.root.context, R.color.dk_dusk)) }
            }
            // A null hasAttachment counts as no attachment, and the lock icon takes precedence
            // over the attachment icon.
            hasAttachment ?: false -> ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_attachments)
            else -> null
        }

        viewBinding.homeWorkTextView.apply {
            text = homeWorkText
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // isSelected mirrors the restricted flag.
            isSelected = contentRestricted
        }
    }

    private fun showCompleteButtonState(item: DaybookLesson) {
        val completeButton = viewBinding.homeworkCompleteButton

        // The old listener is removed before isChecked is set, so restoring the saved state does
        // not call lessonCompleteClick.
        completeButton.setOnCheckedChangeListener(null)
        completeButton.isChecked = item.homework?.isCompleted ?: false

        // The listener captures this lesson object and always reports the click first. If the
        // homework allows a state change, the button is replaced by the progress view until the
        // payload refresh. Otherwise the button is forced back to unchecked.
        completeButton.setOnCheckedChangeListener { buttonView, isChecked ->
            clickListener.lessonCompleteClick(item, isChecked)
            if (item.homework?.canChangeCompleteState() == true) {
                buttonView.setVisibility(false)
                viewBinding.homeworkCompleteProgress.setVisibility(true)
            } else {
                buttonView.isChecked = false
            }
        }
    }

    private fun getCrossedOutString(string: String): SpannableString {
        val cmt = SpannableString(string)
        // The strikethrough spans from 0 to the full length, so an empty string yields an empty,
        // unstyled result.
        cmt.setSpan(StrikethroughSpan(), 0, cmt.length, 0)

        return cmt
    }

    private fun showTeacherComment(item: LessonComment?) {
        // The group is hidden when the comment or its text is null, empty or whitespace only.
        viewBinding.teacherCommentGroup.setVisibility(!item?.text.isNullOrBlank())
        viewBinding.commentTextView.text = item?.text
    }

    /**
     * Adds the homework completion callback to the feed click callbacks; complete is the toggle's
     * new checked state.
     */
    interface ClickListener : FeedItemClickListener {
        fun lessonCompleteClick(lesson: DaybookLesson, complete: Boolean)
    }
}
