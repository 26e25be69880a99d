/*
 * Holds one day's homework completion counts as a feed item. It turns them into a percentage and
 * lets callers move the completed count up or down as lessons are marked.
 */
package ru.jaltatec.app.core.networking.models

import android.util.Log

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayHomeWorksProgress (
    var totalLessonsWithHomeworksCount: Int? = null,
    var completedLessonsWithHomeworksCount: Int? = null,
    var lessonWithHomeworksIds: List<Long>? = null,
) : FeedItem() {

    companion object {
        const val TAG = "DayHomeWorksProgress"
    }

    override fun getViewType(): ViewType {
        return ViewType.FEED_HOMEWORK_PROGRESS
    }

    /**
     * As a data class, hashCode covers all three constructor properties, so this id changes
     * whenever updateProgress changes the completed count.
     */
    override fun getItemId(): Long {
        return hashCode().toLong()
    }

    fun getCompletePercent() : Int {
        // Elvis binds tighter than ==, so this tests (total ?: 1) == 0; a null completed count
        // counts as 0, and 2 of 3 gives 66 because the result is truncated.
        return if (totalLessonsWithHomeworksCount ?: 1 == 0) {
            0
        } else {
            (100 * ((completedLessonsWithHomeworksCount ?: 0) / (totalLessonsWithHomeworksCount ?: 1).toDouble())).toInt()
        }
    }

    fun getExists(): Boolean {
        return totalLessonsWithHomeworksCount != null && completedLessonsWithHomeworksCount != null
    }

    /**
     * A null completed count stays null, so getExists keeps returning false after any update.
     */
    fun updateProgress(completion: Boolean) {
        Log.i(TAG, completion.toString())
        Log.i(TAG, completedLessonsWithHomeworksCount.toString())
        this.completedLessonsWithHomeworksCount = completedLessonsWithHomeworksCount?.let {
            if (completion)
                it + 1
            else
                it - 1
        }
        Log.i(TAG, completedLessonsWithHomeworksCount.toString())
    }
}
