package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.core.toPx

/**
 * Spaces the horizontal row of banners: the screen's side margin before the first and after the
 * last banner, a smaller gap between banners.
 */
class BannerDecorator(
    private val sidePadding: Int = toPx(16),
    private val gap: Int = toPx(8)
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val lastPosition = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) sidePadding else gap / 2
        outRect.right = if (position == lastPosition) sidePadding else gap / 2
    }
}
