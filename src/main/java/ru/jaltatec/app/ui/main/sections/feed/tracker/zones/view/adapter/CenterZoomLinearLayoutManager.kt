/*
 * Lays out a list horizontally and restyles the attached children on each horizontal scroll, based
 * on how far each child's center is from the list's middle. Children near the middle grow, and the
 * rest stay at normal size and shift sideways. The same center distance, measured without
 * translation, picks the central child that ZoneTypeLayoutInteractor exposes. getCentralItem
 * passes that index to getChildAt.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CenterZoomLinearLayoutManager : LinearLayoutManager, ZoneTypeLayoutInteractor {
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    var coeff = 0f
    /**
     * Peak scale for a child exactly at the middle. The computed size is raised to minScale, so a
     * child only grows past normal size when its center is less than half of bound away.
     */
    private val upToScale = 2.0f
    private val minScale = 1.0f
    val bound = 45

    // Items whose center is within `bound` of the middle are scaled up; the others are pushed outward.
    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            val midX: Float = width / 2.0f
            val leftBound = midX- bound
            val rightBound = midX + bound
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)!!
                // Includes the current translationX, so the 24 px shift set on an earlier scroll
                // moves the measured center.
                val childMidX: Float = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f + child.getTranslationX()
                if (leftBound <= childMidX && childMidX <= rightBound) {
                    val diff = abs(midX - childMidX)
                    // Example with bound 45: diff 0 gives scale 1 and size 2.0. Diff 30 gives
                    // 0.33, so f is 0.67 and is raised to minScale 1.0.
                    val scale: Float = (bound - diff)/ bound
                    if (diff <= bound) {
                        child.setTranslationX(0f)
                        val f = upToScale * scale
                        val newVal = if (f < minScale) minScale else f
                        child.setScaleX(newVal)
                        child.setScaleY(newVal)
                    }
                } else {
                    child.setScaleX(minScale)
                    child.setScaleY(minScale)
                    child.setTranslationX(if (childMidX < midX) -24.0f else if (childMidX > midX) 24.0f else 0.0f)
                }
            }
            return scrolled
        }
        // Vertical layouts consume no horizontal distance and restyle nothing.
        return 0
    }

    /**
     * Returns an index among attached children, not an adapter position, or null when there are no
     * children. Translation is ignored here, and a child whose center is width or more from the
     * middle is never chosen.
     */
    override fun getCentralItemPosition(): Int? {
        val midX: Float = width / 2.0f
        var minSquare: Float = width.toFloat()
        var position: Int? = null
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)!!
            val childMidX: Float =
                (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f
            val abs = abs(midX - childMidX)
            if (minSquare > abs) {
                minSquare = abs
                position = i
            }
        }
        return position
    }

    override fun getCentralItem(): View? = getCentralItemPosition()?.let(::getChildAt)

}
