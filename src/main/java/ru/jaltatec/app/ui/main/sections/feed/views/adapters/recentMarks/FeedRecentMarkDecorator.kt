package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.core.toPx

/**
 * Spaces the cards of the horizontal recent marks list: a gap between cards and a margin before
 * the first and after the last.
 */
class FeedRecentMarkDecorator(
    private val edgePadding: Int = toPx(16),
    private val spacing: Int = toPx(8)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1

        outRect.left = if (position == 0) edgePadding else spacing / 2
        outRect.right = if (position == lastPosition) edgePadding else spacing / 2
    }
}
