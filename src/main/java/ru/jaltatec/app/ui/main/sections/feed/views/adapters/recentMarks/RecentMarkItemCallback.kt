/*
 * Tells ListAdapter how to diff recent-mark lists: identity by the wrapped mark's item id,
 * contents by data-class equality.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper

object RecentMarkItemCallback : DiffUtil.ItemCallback<FeedRecentMarkWrapper>() {

    override fun areItemsTheSame(oldItem: FeedRecentMarkWrapper, newItem: FeedRecentMarkWrapper): Boolean {
        // Two wrappers with null content both give null, so they count as the same item.
        return oldItem.content?.getItemId() == newItem.content?.getItemId()
    }

    override fun areContentsTheSame(oldItem: FeedRecentMarkWrapper, newItem: FeedRecentMarkWrapper): Boolean {
        return oldItem == newItem
    }
}
