/*
 * Draws a divider between two neighbouring feed rows when both are important-works or week-summary
 * wrappers. onDraw walks each adjacent pair of attached children. It skips a pair when either view
 * or its type is missing or not in the list. Otherwise it hands the second row of the pair to
 * drawDivider, which paints the drawable in a strip along that row's top.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration

import android.graphics.Canvas
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.R
import ru.jaltatec.app.core.getRect
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

open class FeedItemDividerDecoration(@DrawableRes val dividerRes: Int = R.drawable.feed_item_divider) : FeedItemDecoration() {

    private val dividableItems = listOf(FeedItem.ViewType.FEED_IMPORTANT_WORKS_WRAPPER.ordinal, FeedItem.ViewType.WEEK_SUMMARY_WRAPPER.ordinal)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // At i = childCount the current child is null, so the null check skips the last pair.
        for (i in 1..parent.childCount) {
            val previousView = parent.getChildAt(i - 1)
            val currentView = parent.getChildAt(i)
            if (previousView == null
                    || currentView == null) {
                continue
            }

            val previousViewHolder = parent.findContainingViewHolder(previousView)
            if (!dividableItems.contains(previousViewHolder?.itemViewType)) {
                continue
            }

            val currentViewHolder = parent.findContainingViewHolder(currentView)
            if (!dividableItems.contains(currentViewHolder?.itemViewType)) {
                continue
            }

            drawDivider(canvas, parent, currentView)
        }
    }

    private fun drawDivider(canvas: Canvas, recyclerView: RecyclerView, view: View) {
        ContextCompat.getDrawable(recyclerView.context, dividerRes)?.also {
            view.getRect().apply {
                // The strip is as tall as the drawable's intrinsic height. With top 300 and a
                // 2-pixel drawable, the bounds run from 300 to 302.
                bottom = top + it.intrinsicHeight
            }.also { r ->
                it.bounds = r
                it.draw(canvas)
            }
        }
    }
}
