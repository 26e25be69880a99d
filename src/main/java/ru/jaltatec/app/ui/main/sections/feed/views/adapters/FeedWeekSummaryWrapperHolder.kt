/*
 * A feed row that shows a week's summary items in an inner list, paged by a snap helper, under a
 * week-range title. applyData passes the paid flag into the inner FeedAdapter, writes the title
 * from the timestamp and submits the item list. When the inner list stops scrolling,
 * checkVisibleItems reports each visible inner item that more than half overlaps the list to
 * feedItemInteractor, together with this row's position.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.core.getOverlapPercent
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.WeekSummary
import ru.jaltatec.app.core.networking.wrappers.FeedWeekSummaryWrapper
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.databinding.ItemFeedWeekSummaryWrapperBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedWeekSummaryWrapperHolder(
    val viewBinding: ItemFeedWeekSummaryWrapperBinding,
    private val feedItemInteractor: FeedItemInteractor
) : FeedItemHolder<FeedWeekSummaryWrapper>(viewBinding.root), FeedInnerScrollableHolder {

    /**
     * Inner adapter owned by this holder; it shares the row's interactor, so inner items report
     * through the same channel.
     */
    private val adapter = FeedAdapter(false, feedItemInteractor)

    init {
        // PagerSnapHelper makes a fling settle on a single item instead of stopping part-way
        // between items.
        val snapHelper = PagerSnapHelper()
        viewBinding.weekSummaryRecyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(viewBinding.weekSummaryRecyclerView)
        viewBinding.weekSummaryRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reporting only on idle gives one report per settled scroll rather than one per
                // frame. The inner list is passed as the reference view, so overlap is measured
                // against the list itself, and the row's absolute position is sent plus one, e.g.
                // row 0 reports 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkVisibleItems(recyclerView, absoluteAdapterPosition + 1)
                }
            }
        })
    }

    override fun applyData(data: FeedWeekSummaryWrapper?, paid: Boolean) {
        var isPaidUpdate = false
        // The flag is stored on the adapter before the list is submitted, so rebound items see the
        // new value.
        if (adapter.paid != paid) {
            isPaidUpdate = true
            adapter.paid = paid
        }
        with(viewBinding) {
            // With no timestamp the title is not rewritten and keeps whatever text the view
            // already had.
            data?.timeStamp?.apply { bindWeekRange(this.toLong(), timeRangeTextView) }
            if (isPaidUpdate) {
                // Null data or content submits an empty list, which clears the inner items.
                applyDiff(data?.content?.items ?: mutableListOf())
                adapter.notifyDataSetChanged()
            } else {
                applyDiff(data?.content?.items ?: mutableListOf())
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun applyDiff(items: List<WeekSummary>) {
        adapter.submitList(items)
    }

    /**
     * The title is "start - end", with both dates of the timestamp's week formatted with the "d
     * MMM" pattern.
     */
    private fun bindWeekRange(timeStamp: Long, titleView: TextView) {
        titleView.text = "${DateFormat.weekStart(timeStamp, "d MMM")} - ${DateFormat.weekEnd(timeStamp, "d MMM")}"
    }

    /**
     * Walks the layout manager's visible range. Each holder whose view overlaps mView by more than
     * 50 percent is reported with its inner position plus one, so the first item is 1, and with
     * the inner item count. A missing holder counts as 0 percent and is skipped.
     */
    override fun checkVisibleItems(mView: View, globalPosition: Int) {
        val lm = viewBinding.weekSummaryRecyclerView.layoutManager as LinearLayoutManager
        (lm.findFirstVisibleItemPosition()..lm.findLastVisibleItemPosition()).forEach {
            val viewHolder = viewBinding.weekSummaryRecyclerView.findViewHolderForAdapterPosition(it)
            viewHolder?.itemView.let { view ->
                val percent = view?.let { getOverlapPercent(it, mView) } ?: 0
                if(percent > 50) {
                    feedItemInteractor.onItemVisible(
                        viewHolder,
                        globalPosition,
                        it + 1,
                        viewBinding.weekSummaryRecyclerView.adapter?.itemCount
                    )
                }
            }
        }
    }

    interface WeekSummaryClickListener : FeedItemClickListener {
        fun onWeekSummaryWriteTeacherClick(view: View, messengerEntryPoint: MessengerEntryPoint)
    }
}
