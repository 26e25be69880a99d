/*
 * Sizes and draws dividers for lesson-details list rows. getItemOffsets pads the
 * LESSON_DETAILS_PRO row on every side. onDrawOver walks the visible children in order and asks
 * needDivider about each child and the one after it. drawDivider then paints the dividerRes
 * drawable along the bottom of the child's rect.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.getRect
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedItemDecoration

class LessonDetailsItemDecoration(
        val dividerRes: Int
) : FeedItemDecoration() {

    /**
     * Holds enum ordinals because getItemViewType results are compared against them; rows of these
     * types never get a divider.
     */
    private val excludeViewTypes = listOf(
            FeedItem.ViewType.LESSON_DETAILS_TITLE.ordinal,
            FeedItem.ViewType.LESSON_DETAILS_PRO.ordinal
    )

    /**
     * Only these types keep a divider between two adjacent rows of the same type.
     */
    private val divideSameViewTypes = listOf(
            FeedItem.ViewType.LESSON_DETAILS_MARK.ordinal,
            FeedItem.ViewType.LESSON_DETAILS_HOMEWORK_ATTACHMENT.ordinal
    )

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // Super runs first, so rows other than the pro row keep whatever offsets the base class
        // sets.
        super.getItemOffsets(outRect, view, parent, state)
        when (getItemViewType(parent, view)) {
            // Overwrites all four sides: 20 on the left and right, 16 on the top and bottom, each
            // converted with toPx.
            FeedItem.ViewType.LESSON_DETAILS_PRO.ordinal -> {
                val v20 = 20.toPx()
                val v16 = 16.toPx()
                outRect.left = v20
                outRect.right = v20
                outRect.top = v16
                outRect.bottom = v16
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // For the last visible child, getChildAt(i + 1) is past the end and returns null, so that
        // child counts as different from its neighbour and gets a divider unless its type is
        // excluded.
        for (i in 0 until parent.childCount) {
            // An exception while handling one child is printed and the loop moves on to the next
            // child.
            try {
                parent.getChildAt(i).let { view ->
                    if (needDivider(view, parent.getChildAt(i + 1), parent)) {
                        drawDivider(c, parent, view)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Consecutive items of the same type are only divided when that type is listed in divideSameViewTypes
    private fun needDivider(currentView: View?, nextView: View?, recyclerView: RecyclerView): Boolean {
        // A null view or an excluded type ends the check with no divider, before any same-type
        // comparison.
        if (currentView == null || getItemViewType(recyclerView, currentView) in excludeViewTypes) return false
        return when {
            // For example, two adjacent mark rows are still divided, while two adjacent header
            // rows are not.
            isSameViewType(currentView, nextView, recyclerView)
            -> getItemViewType(recyclerView, currentView) in divideSameViewTypes
            else -> true
        }
    }

    private fun isSameViewType(view: View?, otherView: View?, recyclerView: RecyclerView): Boolean {
        // A missing neighbour counts as a different type.
        return if (view != null && otherView != null) {
            getItemViewType(recyclerView, view) == getItemViewType(recyclerView, otherView)
        } else {
            false
        }
    }

    private fun drawDivider(canvas: Canvas, recyclerView: RecyclerView, view: View?) {
        view?.let {
            // The drawable is looked up again on every draw; if the lookup gives null, nothing is
            // drawn.
            ContextCompat.getDrawable(recyclerView.context, dividerRes)?.let { drawable ->
                view.getRect().apply {
                    // Moves the top edge so the drawable's own height fills the strip just inside
                    // the view's bottom edge.
                    top = bottom - drawable.intrinsicHeight
                    drawable.bounds = this
                    drawable.draw(canvas)
                }
            }
        }
    }
}
