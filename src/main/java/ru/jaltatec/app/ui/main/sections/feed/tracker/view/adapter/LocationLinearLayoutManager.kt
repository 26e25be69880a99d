package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.abs

/**
 * The layout manager of the day-by-day history: a plain linear layout (no zoom, unlike
 * CenterZoomLinearLayoutManager) that reports its central child and the children inside a rect.
 */
class LocationLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout), LocationHistoryLayoutInteractor {

    /**
     * Child index whose centre is nearest the list's centre along the list's axis; null without
     * children. On a tie the first child wins.
     */
    override fun getCentralItemPosition(): Int? {
        val horizontal = orientation == HORIZONTAL
        val mid = (if (horizontal) width else height) / 2.0f
        var min = Float.MAX_VALUE
        var position: Int? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMid = if (horizontal) {
                (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f
            } else {
                (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f
            }
            val distance = abs(mid - childMid)
            if (distance < min) {
                min = distance
                position = i
            }
        }
        return position
    }

    override fun getCentralItem(): View? = getCentralItemPosition()?.let { getChildAt(it) }

    /**
     * Children whose horizontal centre lies strictly inside the rect.
     */
    override fun getItemsInRect(rect: Rect): List<View> {
        val items = arrayListOf<View>()
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f + child.translationX
            if (childCenter > rect.left && childCenter < rect.right) {
                items.add(child)
            }
        }
        return items
    }
}
