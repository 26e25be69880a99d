/*
 * Binds one feed section of recent marks: an empty-state text when there are none, plus a nested
 * RecyclerView of marks. applyData shows or hides the empty text, creates the nested adapter on
 * first use, submits the wrapper list, then nudges the scroll. ClickListener extends the feed
 * listener with the selling-push callback that FeedRecentMarksAdapter needs for BigMark rows.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks

import android.view.View

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.FeedMarksWrapper
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.ItemFeedRecentMarksSectionBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class RecentMarksWrapperHolder(
    val viewBinding: ItemFeedRecentMarksSectionBinding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<FeedMarksWrapper>(viewBinding.root) {

    /**
     * Assigned only inside applyData, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: FeedRecentMarksAdapter

    init {
        // Added in init so the decoration is attached once per holder, not again on every rebind.
        viewBinding.recentMarksRecyclerView.addItemDecoration(FeedRecentMarkDecorator())
    }

    override fun applyData(data: FeedMarksWrapper?, paid: Boolean) {
        with(viewBinding) {
            displayEmptyView(root, data?.recentMarkWrappers.isNullOrEmpty(), data?.period)

            // Testing the view's adapter keeps a single adapter per RecyclerView across rebinds of
            // this holder.
            if (recentMarksRecyclerView.adapter == null) {
                adapter = FeedRecentMarksAdapter(feedItemClickListener)
                recentMarksRecyclerView.adapter = adapter
            }

            // A null list clears the rows; the empty text was already shown above for null or
            // empty data.
            adapter.submitList(data?.recentMarkWrappers)

            recentMarksRecyclerView.apply {
                // The two opposite one-pixel scrolls net to no movement and only prompt the list
                // to scroll.
                smoothScrollBy(1, 1)
                smoothScrollBy(-1, -1)
            }
        }
    }

    private fun displayEmptyView(view: View, isVisible: Boolean, period: Period?) {
        with(viewBinding.emptyGradesView) {
            setVisibility(isVisible)
            if (isVisible) {
                // With a period the text includes its localized name and number; without one it
                // falls back to the generic no-marks message.
                text = period?.let {
                    view.context.getString(R.string.no_marks_by_period_yet, it.getLocalizedNameWithNumber(view.context))
                } ?: run {
                    view.context.getString(R.string.no_marks_yet)
                }
            }
        }
    }

    interface ClickListener : FeedItemClickListener {
        fun onSellingPushClick(view: View)
    }

}
