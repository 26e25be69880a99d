/*
 * Shows a list of LocationGroup rows, marks each row locked or unlocked from the paid flag and its
 * position, and asks for more data as scrolling nears the end. The attach and detach hooks add and
 * remove one shared scroll listener, which compares the last visible position with
 * visibleThreshold and calls loadMoreCallback. Each bind passes the item and its locked flag to
 * LocationGroupViewHolder.applyData.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.databinding.ItemLocationGroupBinding
import ru.jaltatec.app.ui.main.sections.feed.tracker.data.LocationGroup
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener

class LocationGroupsAdapter(
    var paid: Boolean,
    val feedItemClickListener: FeedItemClickListener,
    val loadMoreCallback: LoadMoreCallback,
    val visibleThreshold: Long = 5,
    private val reversed: Boolean = false
) : ListAdapter<LocationGroup, LocationGroupViewHolder>(
    LocationGroupsDiffCallback()
) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(listener)
    }

    interface LoadMoreCallback {
        fun loadMore()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationGroupViewHolder {
        val viewBinding = ItemLocationGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationGroupViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: LocationGroupViewHolder, position: Int) {
        // Without payment only one group stays unlocked
        val locked = if (paid) {
            false
        } else {
            // When not reversed, only position 0 is unlocked; reversed flips the test so position
            // 0 is the locked one. paid is read at bind time, so changing it affects rows only
            // once they are rebound.
            if (reversed) position < 1 else position >= 1
        }
        holder.applyData(getItem(position), locked)
    }

    private val listener = LocationGroupsScrollListener()

    inner class LocationGroupsScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Example: 30 items, last visible position 26 and threshold 5 give 30 <= 31, so
            // loadMore runs, and it runs again on every scroll event while the test still holds.
            if (layoutManager.itemCount <= layoutManager.findLastVisibleItemPosition() + visibleThreshold) {
                loadMoreCallback.loadMore()
            }
        }
    }
}
