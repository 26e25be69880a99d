/*
 * Lists Location points under sticky day headers, locks points past a free limit when not paid,
 * and asks for more data near the loading edge while scrolling. The StickyRecyclerHeadersAdapter
 * methods derive a header id from each item's calendar day and bind a StickyHeaderHolder from that
 * item. Rows bind through LocationViewHolder.applyData with the computed locked flag, and the
 * scroll listener is added and removed on attach and detach.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.util.Calendar
import ru.jaltatec.app.core.toMillis
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.databinding.ItemLocationPointBinding
import ru.jaltatec.app.databinding.ItemLocationStickyHeaderBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener

class LocationsAdapter(
    var paid: Boolean,
    val feedItemClickListener: FeedItemClickListener,
    val loadMoreCallback: LoadMoreCallback,
    val visibleThreshold: Long = 10,
    var reversed: Boolean = false
) : ListAdapter<Location, LocationViewHolder>(
    LocationsDiffCallback()
), StickyRecyclerHeadersAdapter<StickyHeaderHolder> {

    companion object {
        const val freePointMax = 3
    }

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

    /**
     * Rows with equal header ids share one header, and the id is the day of year, 1 to 366, from
     * the item's timestamp. If getItem or the conversion throws, the Calendar keeps the current
     * time and today's day number is returned; a null timestamp becomes 0 before conversion.
     */
    override fun getHeaderId(position: Int): Long {
        val timestamp = Calendar.getInstance()
        try {
            val longTimestamp = getItem(position)?.timestamp ?: 0L
            timestamp.timeInMillis = longTimestamp.toMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return timestamp.get(Calendar.DAY_OF_YEAR).toLong()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): StickyHeaderHolder {
        val viewBinding = ItemLocationStickyHeaderBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
        return StickyHeaderHolder(viewBinding)
    }

    override fun onBindHeaderViewHolder(holder: StickyHeaderHolder, position: Int) {
        try {
            // A failing lookup is only logged, and the header view keeps whatever it showed
            // before.
            getItem(position)?.let {
                holder.bindTo(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val viewBinding = ItemLocationPointBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        // Without payment only a few points stay unlocked
        val locked = if (paid) {
            false
        } else {
            // With freePointMax 3 and not reversed, positions 0 to 3 are unlocked and 4 onward are
            // locked; reversed flips the test so positions 0 to 2 are locked.
            if (reversed) position < freePointMax else position > freePointMax
        }
        holder.applyData(getItem(position), locked)
    }

    private val listener = LocationsAdapterScrollListener()

    inner class LocationsAdapterScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            // With reverseLayout the loading edge is the lowest visible position, so the first
            // visible item is measured instead of the last. The cast throws if the RecyclerView
            // uses another layout manager.
            val pointerPosition = if (layoutManager.reverseLayout) {
                layoutManager.findFirstVisibleItemPosition()
            } else {
                layoutManager.findLastVisibleItemPosition()
            }
            // Example: 40 items, pointer position 31 and threshold 10 give 40 <= 41, so loadMore
            // runs on this and each later scroll event until more items arrive.
            if (layoutManager.itemCount <= pointerPosition + visibleThreshold) {
                loadMoreCallback.loadMore()
            }
        }
    }
}
