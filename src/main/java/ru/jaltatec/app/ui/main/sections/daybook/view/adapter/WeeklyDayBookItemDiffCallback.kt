/*
 * Drives the partial updates of the day book list: rows match by id, count as unchanged only when
 * equal, and a changed row may get a Bundle payload so its holder redraws just part of it. Lesson
 * rows get a payload only when homework completion alone changed. Day rows get one keyed by
 * DayBookDayItemHolder's extra constants.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DiffUtil
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookDayItem
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLessonItem
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookDayItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class WeeklyDayBookItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {

    /**
     * Equal ids mark the same row, so an edited lesson or day keeps its position and view holder.
     */
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return oldItem.getItemId() == newItem.getItemId()
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: FeedItem, newItem: FeedItem): Any? {
        if (newItem.getItemId() != oldItem.getItemId()) {
            return null
        }

        // Items that share an id must share a class, since newItem is cast to the old item's type;
        // other kinds return null, which means a full rebind.
        return when (oldItem) {
            is DayBookLessonItem -> getDayBookLessonItemChangedPayload(oldItem, newItem as DayBookLessonItem)
            is DayBookDayItem -> getDayBookDayItemChangedPayload(oldItem, newItem as DayBookDayItem)
            else -> null
        }
    }

    // A payload is produced only when the lessons differ in nothing but the homework completion state.
    private fun getDayBookLessonItemChangedPayload(oldItem: DayBookLessonItem, newItem: DayBookLessonItem): Bundle? {
        val oldLesson = oldItem.lesson
        val newLesson = newItem.lesson

        // Copying the old completion flag into the new lesson makes the comparison below ignore
        // that one field; with no new homework the copy stays null.
        val newHomeWork = newLesson.homework?.copy(
            isCompleted = oldLesson.homework?.isCompleted
        )
        val normalizedLesson = newLesson.copy(
            homework = newHomeWork
        )
        return when {
            // Any other difference returns null, so the row is rebound in full.
            normalizedLesson != oldLesson -> null
            newLesson.homeWorkExists() -> bundleOf("homework_completion" to newLesson.homework?.isCompleted)
            else -> null
        }
    }

    private fun getDayBookDayItemChangedPayload(oldItem: DayBookDayItem, newItem: DayBookDayItem): Bundle? {
        val newDivider = newItem

        if (newDivider.date != oldItem.date) {
            return null
        }

        val oldProgress = oldItem.dayHomeWorksProgress
        val newProgress = newDivider.dayHomeWorksProgress

        // Keys are added only for values that differ, and a missing progress counts as 0; if only
        // the completed count goes from 2 to 3, COMPLETED_HOME_WORKS_EXTRA holds 3, and if nothing
        // differs the bundle is empty.
        return bundleOf().apply {
            if (oldProgress?.getCompletePercent() != newProgress?.getCompletePercent()) {
                putInt(DayBookDayItemHolder.COMPLETE_PERCENT_EXTRA, newProgress?.getCompletePercent() ?: 0)
            }
            if (oldProgress?.totalLessonsWithHomeworksCount != newProgress?.totalLessonsWithHomeworksCount) {
                putInt(DayBookDayItemHolder.TOTAL_HOME_WORKS_EXTRA, newProgress?.totalLessonsWithHomeworksCount ?: 0)
            }
            if (oldProgress?.completedLessonsWithHomeworksCount != newProgress?.completedLessonsWithHomeworksCount) {
                putInt(DayBookDayItemHolder.COMPLETED_HOME_WORKS_EXTRA, newProgress?.completedLessonsWithHomeworksCount ?: 0)
            }
        }
    }
}
