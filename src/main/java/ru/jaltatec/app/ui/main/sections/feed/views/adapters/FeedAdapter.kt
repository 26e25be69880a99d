/*
 * Displays a mixed list of feed items through a ListAdapter that diffs with FeedItemCallback. Each
 * item's view-type ordinal picks a holder from FeedViewHolderFactory, which also gets the click
 * listener and the paid flag. Binding passes each holder its item and the current paid value, and
 * change payloads go through for partial updates. Two deprecated methods change items already in
 * the current list and then force a full redraw.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

import ru.jaltatec.app.core.FeedViewHolderFactory
import ru.jaltatec.app.core.networking.models.DayHomeWorksProgress
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

open class FeedAdapter(var paid: Boolean, private val feedItemClickListener: FeedItemClickListener) :
    ListAdapter<FeedItem, FeedItemHolder<FeedItem>>(FeedItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewTypeValue: Int): FeedItemHolder<FeedItem> {
        // The int received here is the ordinal returned by getItemViewType, so it maps back to
        // that same enum constant.
        val viewType = FeedItem.ViewType.values()[viewTypeValue]
        // Holders get the paid value that is current when they are created. Binding passes the
        // latest value separately.
        val viewHolder = FeedViewHolderFactory.getViewHolder(parent.context, viewType, parent, feedItemClickListener, paid)

        return viewHolder
    }

    override fun getItemViewType(position: Int) = getItem(position).getViewType().ordinal

    override fun onBindViewHolder(holder: FeedItemHolder<FeedItem>, position: Int) {
        // Any exception while binding is printed and swallowed, and the row keeps whatever it
        // showed before.
        try {
            holder.applyData(getItem(position), paid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: FeedItemHolder<FeedItem>, position: Int, payloads: MutableList<Any>) {
        val listItem = getItem(position)
        // Non-empty payloads go to the partial-update overload of applyData. An empty list means a
        // full rebind.
        if (payloads.isNotEmpty()) {
            holder.applyData(listItem, paid, payloads)
        } else {
            holder.applyData(listItem, paid)
        }
    }

    @Deprecated("change only data in presenter")
    fun onItemViewed(feedItem: FeedItem?) {
        if (feedItem is Post) {
            // Posts are matched by getItemId, and only the first match is changed in place. No new
            // list is submitted, so notifyDataSetChanged redraws every row to show the change.
            currentList.filterIsInstance<Post>().firstOrNull { currentItem -> currentItem.getItemId() == feedItem.getItemId() }?.apply {
                isNew = false
                notifyDataSetChanged()
            }
        }
    }

    @Deprecated("change only data in presenter")
    fun homeworkProgressChanged(status: Boolean) {
        currentList.filterIsInstance<DayHomeWorksProgress>().forEach {
            // True adds one to the completed count and false subtracts one. A null count stays
            // null. The redraw runs once for each matching item.
            it.completedLessonsWithHomeworksCount = if (status) it.completedLessonsWithHomeworksCount?.plus(1) else  it.completedLessonsWithHomeworksCount?.minus(1)
            notifyDataSetChanged()
        }
    }
}
