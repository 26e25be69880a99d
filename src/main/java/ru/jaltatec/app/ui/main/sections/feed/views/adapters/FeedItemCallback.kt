/*
 * Decides how a RecyclerView list differ compares feed items. Identity comes from getItemId and
 * content from equals. For a changed item, the payload depends on its type: ratings items get an
 * empty Bundle, homework items get a Bundle of only the flags that changed, and other types fall
 * back to the default null payload, which asks for a full rebind.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.core.networking.models.RatingBySubject
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.data.RatingsWrapperItem
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsHomeworkItem

class FeedItemCallback: DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return oldItem.getItemId() == newItem.getItemId()
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Any non-null payload, even an empty Bundle, is handed to the payload-aware bind instead of
     * the change being treated as a full rebind.
     */
    override fun getChangePayload(oldItem: FeedItem, newItem: FeedItem): Any? {
        return when (oldItem) {
            is RatingsWrapperItem -> {
                Bundle()
            }
            is RatingBySubject -> {
                Bundle()
            }
            is LessonDetailsHomeworkItem -> {
                getChangePayload(oldItem, newItem as LessonDetailsHomeworkItem)
            }
            else -> super.getChangePayload(oldItem, newItem)
        }
    }

    private fun getChangePayload(oldItem: LessonDetailsHomeworkItem, newItem: LessonDetailsHomeworkItem): Bundle {
        val result = Bundle()
        // A key is written only when its field differs, so an unchanged homework item still gives
        // an empty Bundle; == true turns a null flag into false.
        if (newItem.homeworkCompleteTaskInProgress != oldItem.homeworkCompleteTaskInProgress) {
            result.putBoolean("completionInProgress", newItem.homeworkCompleteTaskInProgress==true)
        }
        if (newItem.homework.isCompleted != oldItem.homework.isCompleted) {
            result.putBoolean("isComplete", newItem.homework.isCompleted == true)
        }
        return result
    }
}
