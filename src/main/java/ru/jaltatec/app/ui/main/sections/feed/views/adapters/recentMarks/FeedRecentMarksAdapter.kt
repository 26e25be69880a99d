/*
 * Shows a list of recent-mark wrappers in a RecyclerView, picking one of two row layouts per item
 * from the wrapper's Type. getItemViewType reports the Type's ordinal, onCreateViewHolder maps
 * that ordinal back to a holder, and onBindViewHolder hands the item to that holder. List updates
 * arrive through submitList and are diffed by RecentMarkItemCallback.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.jaltatec.app.databinding.ItemFeedRecentMarkBinding
import ru.jaltatec.app.databinding.ItemFeedRecentMarkSellingPushBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper

class FeedRecentMarksAdapter(
    private val feedItemClickListener: FeedItemClickListener
) : ListAdapter<FeedRecentMarkWrapper, IRecentMarkHolder<FeedRecentMarkWrapper>>(RecentMarkItemCallback) {

    override fun getItemViewType(position: Int): Int {
        // The ordinal doubles as the view type, and onCreateViewHolder matches on ordinals too, so
        // reordering Type constants changes both sides together.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IRecentMarkHolder<FeedRecentMarkWrapper> = when (viewType) {
        FeedRecentMarkWrapper.Type.SmallMark.ordinal -> {
            val binding = ItemFeedRecentMarkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RecentMarkViewHolder(binding, feedItemClickListener)
        }
        FeedRecentMarkWrapper.Type.BigMark.ordinal -> {
            val binding = ItemFeedRecentMarkSellingPushBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The listener given to the constructor must also implement
            // RecentMarksWrapperHolder.ClickListener, or creating a BigMark row throws
            // ClassCastException.
            RecentMarkSellingPushViewHolder(binding, (feedItemClickListener as RecentMarksWrapperHolder.ClickListener))
        }
        else -> throw Exception("FeedRecentMarksAdapter.onCreateViewHolder unknown view type")
    }

    override fun onBindViewHolder(holder: IRecentMarkHolder<FeedRecentMarkWrapper>, position: Int) {
        // Any exception from binding is caught and printed, so one bad item leaves its row partly
        // bound instead of crashing the list.
        try {
            holder.bindTo(getItem(position))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
