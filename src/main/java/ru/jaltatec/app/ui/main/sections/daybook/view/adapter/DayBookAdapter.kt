/*
 * A ListAdapter that diffs FeedItems with WeeklyDayBookItemDiffCallback and builds holders through
 * FeedViewHolderFactory, keyed by each item's ViewType ordinal. While the adapter is attached to a
 * RecyclerView, it keeps a scroll listener registered. That listener calls loadMoreCallback
 * whenever the last visible row comes within visibleThreshold rows of the end of the list.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.core.FeedViewHolderFactory
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

/**
 * paid is mutable and is read both when a holder is created and on each payload bind, so a change
 * reaches existing holders only when they are next bound.
 */
class DayBookAdapter(
        var paid: Boolean,
        val feedItemClickListener: FeedItemClickListener,
        val visibleThreshold: Int = 7,
        val loadMoreCallback: LoadMoreCallback
) : ListAdapter<FeedItem, FeedItemHolder<FeedItem>>(WeeklyDayBookItemDiffCallback()) {
    /**
     * A single instance is kept so that onDetachedFromRecyclerView removes the same listener
     * object that onAttachedToRecyclerView added.
     */
    private val listener = ScrollListener()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        recyclerView.removeOnScrollListener(listener)
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the enum ordinal, which onCreateViewHolder maps back through
        // ViewType.values(). If there is no item or view type, it falls back to 0, the first
        // ViewType.
        return getItem(position)?.getViewType()?.ordinal ?: 0
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): FeedItemHolder<FeedItem> {
        return FeedViewHolderFactory.getViewHolder(
                parent.context,
                FeedItem.ViewType.values()[viewType],
                parent,
                feedItemClickListener,
                paid
        )
    }

    override fun onBindViewHolder(holder: FeedItemHolder<FeedItem>, position: Int) {
        holder.applyData(getItem(position))
    }

    /**
     * Holders get the current paid flag here. An empty payload list means a full rebind, while a
     * non-empty list passes the diff payloads to the holder for a partial update.
     */
    override fun onBindViewHolder(holder: FeedItemHolder<FeedItem>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.applyData(getItem(position), paid)
        } else {
            holder.applyData(getItem(position), paid, payloads)
        }
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Requires a LinearLayoutManager; any other layout manager makes this cast throw.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val totalItemCount = layoutManager.itemCount
            // In a reversed layout, the first visible position is used in place of the last.
            val lastVisibleItem = if (layoutManager.reverseLayout) layoutManager.findFirstVisibleItemPosition() else layoutManager.findLastVisibleItemPosition()

            // Example: 30 items, last visible position 23 and threshold 7 give 30 <= 30, so it
            // loads. On an empty list, the position is -1 and 0 <= 6 also fires. This check runs
            // on every scroll event, including upward scrolls, so loadMore can be called many
            // times in a row.
            if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                loadMoreCallback.loadMore()
            }
        }
    }

    interface LoadMoreCallback {
        fun loadMore()
    }
}
