/*
 * Fills one daybook list row for a lesson with no homework: a numbered subject title, a time or
 * cancelled label, important works, coloured marks and the teacher comment. applyData is the only
 * entry point. It sets the row click, then calls helpers that each read the lesson and write to
 * their own views in the shared viewBinding. The container helpers clear their container before
 * inflating children, so a reused holder never shows rows from an earlier lesson.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import java.util.Locale
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.DaybookLesson
import ru.jaltatec.app.core.networking.models.LessonComment
import ru.jaltatec.app.core.networking.models.WorkMark
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemDaybookLessonImpWorkBinding
import ru.jaltatec.app.databinding.ItemDaybookLessonNoHomeWorksBinding
import ru.jaltatec.app.databinding.ItemMarkColoredBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLessonItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

/**
 * Holder отображает урок без домашнего задания
 * Тут только название предмета, время урока, важные работы, оценки и коммент от учителя
 *
 * Данные урока берутся из [DayBookLessonItem]
 */
class DayBookLessonNoHomeWorksItemHolder(
    val viewBinding: ItemDaybookLessonNoHomeWorksBinding,
    val clickListener: FeedItemClickListener
) : FeedItemHolder<DayBookLessonItem>(viewBinding.root) {

    /**
     * The click passes the possibly null item together with the clicked view. The helpers write to
     * separate views, so their call order does not matter.
     */
    override fun applyData(data: DayBookLessonItem?, paid: Boolean) {
        val lesson = data?.lesson
        viewBinding.root.setOnClickListener {
            clickListener.feedItemClick(data, it)
        }
        // название урока в списке
        showSubjectName(lesson)
        // и время проведение урока
        showLessonTime(lesson)
        // на уроке отмечены "важные работы"
        showImportantWorks(lesson?.importantWorks)
        // оценки
        showMarks(lesson?.workMarks, viewBinding.marksContainer)
        // комментарий учителя
        showTeacherComment(lesson?.comment)
    }


    private fun showSubjectName(lesson: DaybookLesson?) {
        val lessonTextView = viewBinding.lessonTextView
        // The title has the form "number. name", so lesson 3 of Math gives "3. Math".
        var subjectName: CharSequence = "${lesson?.number}. ${lesson?.subject?.name}"

        // A cancelled lesson gets its whole title coloured red by one span from 0 to the end of
        // the text.
        if (lesson?.isCanceled == true) {
            val builder = SpannableStringBuilder()
            val color = ContextCompat.getColor(lessonTextView.context, R.color.dk_default_red)
            val spannableString = subjectName
            val colorSpan = ForegroundColorSpan(color)
            builder.append(spannableString)
            builder.setSpan(colorSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            subjectName = builder
        }
        lessonTextView.text = subjectName
    }

    private fun showLessonTime(lesson: DaybookLesson?) {
        if (lesson == null) return
        val builder = SpannableStringBuilder()
        val hasMarks = lesson.hasMarks()
        val isCanceled = lesson.isCanceled == true
        // Cancellation takes priority over the time range, and the label is upper-cased with
        // Locale.ROOT so the case mapping does not depend on the device locale.
        if (isCanceled) {
            val color = ContextCompat.getColor(viewBinding.root.context, R.color.dk_default_red)
            val spannableString = viewBinding.root.context.getString(R.string.canceled).uppercase(Locale.ROOT)
            val colorSpan = ForegroundColorSpan(color)
            builder.append(spannableString)
            builder.setSpan(colorSpan, 0, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else if (lesson.hasTime()) {
            // Prefer the prepared hours strings when hours is non-empty, otherwise format the
            // start and end timestamps as HH:mm, giving for example "08:30-09:15".
            val startTime = if (lesson.hours?.isEmpty == false) lesson.hours?.startTimeString
                else DateFormat.dateFromTimestamp(lesson.startDateTime, "HH:mm")
            val endTime = if (lesson.hours?.isEmpty == false) lesson.hours?.endTimeString
                else DateFormat.dateFromTimestamp(lesson.endDateTime, "HH:mm")
            builder.append("$startTime-$endTime")
        }
        val dateTextView = viewBinding.dateTextView
        // The label shows only when the lesson has no marks and there is a time or a cancellation
        // to show.
        dateTextView.setVisibility(!hasMarks && (lesson.hasTime() || isCanceled))
        dateTextView.text = builder
    }

    private fun showImportantWorks(importantWorks: List<String>?) {
        val container = viewBinding.importantWorksContainer
        // Existing children are removed first because the holder is rebound to different lessons.
        container.removeAllViews()
        importantWorks?.forEach { addImportantWorkView(container, it) }
    }

    private fun addImportantWorkView(importantWorkContainer: ViewGroup, it: String?) {
        // attachToRoot is false, so the container only supplies layout params and addView does the
        // single attach.
        val importantWorkBinding = ItemDaybookLessonImpWorkBinding.inflate(LayoutInflater.from(viewBinding.root.context), importantWorkContainer, false)
        importantWorkBinding.importantWorkTextView.text = it
        importantWorkContainer.addView(importantWorkBinding.root)
    }

    private fun showTeacherComment(comment: LessonComment?) {
        // The comment group is hidden when the text is null, empty or whitespace only.
        viewBinding.teacherCommentGroup.setVisibility(!comment?.text.isNullOrBlank())
        viewBinding.commentTextView.text = comment?.text
    }


    private fun showMarks(marks: List<WorkMark>?, parentView: LinearLayout) {
        parentView.removeAllViews()
        marks?.forEach {
            drawMark(it, parentView)
        }
    }

    private fun drawMark(mark: WorkMark, container: LinearLayout) {
        val markBinding = ItemMarkColoredBinding.inflate(LayoutInflater.from(container.context), container, false)
        // A mark is hidden only when its first nested mark reports restricted content, so a null
        // or empty list shows the value.
        val isMarkHidden = mark.marks?.firstOrNull()?.contentRestricted() == true

        if (!isMarkHidden) {
            val markView = markBinding.markView
            markView.text = mark.markValue
            markView.background =
                MarkBackgroundFactory.getMarkBackground(markView.context, mark.worstMark)
            // Clear the lock image when the mark value is shown.
            markBinding.lockImage.setImageDrawable(null)
        } else {
            val markView = markBinding.markView
            // A restricted mark shows no value, only a framed lock as its background.
            markView.text = ""
            markView.background =
                ContextCompat.getDrawable(markView.context, R.drawable.ic_framed_lock)
        }

        container.addView(markBinding.root)
    }
}
