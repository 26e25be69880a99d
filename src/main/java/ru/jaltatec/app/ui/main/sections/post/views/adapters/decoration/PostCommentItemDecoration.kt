/*
 * Lays out and decorates a RecyclerView of post comments at two indentation levels. getItemOffsets
 * gives each first- or second-level comment its left indent, right padding and vertical gaps.
 * Other view types keep whatever the superclass set. onDrawOver walks the attached children in
 * order and compares each child's type with the next child's type. For the pairs that match,
 * drawDivider paints the divider drawable below the view, inside the bottom gap, indented to that
 * view's level.
 */
package ru.jaltatec.app.ui.main.sections.post.views.adapters.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration.FeedItemDecoration

/**
 * All sizes are pixel values produced by toPx. By default a reply is indented 40 units deeper than
 * a top-level comment.
 */
class PostCommentItemDecoration(
    @DrawableRes private val dividerRes: Int = R.drawable.feed_item_divider,
    private val firstLevelPadding: Int = 0.toPx(),
    private val secondLevelPadding: Int = 40.toPx(),
    private val rightPadding: Int = 0.toPx(),
    private val topPadding: Int = 8.toPx(),
    private val bottomPadding: Int = 8.toPx()
) : FeedItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The superclass draws first, so the dividers drawn here are painted on top of it.
        super.onDrawOver(canvas, parent, state)
        if (parent.adapter != null) {
            // childCount counts only the views currently attached, so each pass covers only the
            // visible window, not the whole adapter.
            val itemsCount = parent.childCount
            // A divider closes a top-level comment without replies, or the last reply of a thread
            parent.children.forEachIndexed { index, currentView ->
                val nextIndex = index + 1
                val currentViewType = getItemViewType(parent, currentView)
                when {
                    currentViewType == FeedItem.ViewType.POST_COMMENT_1_LEVEL.ordinal
                            && nextIndex <= itemsCount -> {
                        // For the last attached child, nextIndex equals childCount and getChildAt
                        // returns null, so no divider is drawn below it.
                        parent.getChildAt(nextIndex).also { view ->
                            if (view != null && getItemViewType(parent, view) !=
                                FeedItem.ViewType.POST_COMMENT_2_LEVEL.ordinal
                            ) {
                                drawDivider(canvas, parent, currentView)
                            }
                        }
                    }
                    // Example with child types 1,1,2,2,1: child 0 gets a divider, child 1 does not
                    // because a reply follows, child 2 does not, and child 3 gets one because a
                    // top-level comment follows.
                    currentViewType == FeedItem.ViewType.POST_COMMENT_2_LEVEL.ordinal
                            && nextIndex <= itemsCount -> {
                        parent.getChildAt(nextIndex).also { view ->
                            if (view != null && getItemViewType(parent, view) ==
                                FeedItem.ViewType.POST_COMMENT_1_LEVEL.ordinal
                            ) {
                                drawDivider(canvas, parent, currentView)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun drawDivider(canvas: Canvas, recyclerView: RecyclerView, view: View) {
        // The drawable is resolved on every call. If it cannot be resolved, the apply block is
        // skipped and nothing is drawn.
        val divider = ContextCompat.getDrawable(recyclerView.context, dividerRes)
        val itemViewType = getItemViewType(recyclerView, view)
        // The divider's left inset follows the same level indent that getItemOffsets applies.
        val padding = when {
            itemViewType == FeedItem.ViewType.POST_COMMENT_1_LEVEL.ordinal -> firstLevelPadding
            itemViewType == FeedItem.ViewType.POST_COMMENT_2_LEVEL.ordinal -> secondLevelPadding
            else -> 0
        }
        divider?.apply {
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val left = recyclerView.paddingLeft + padding
            // The right edge stops at the parent's inner edge, independent of rightPadding.
            val right = recyclerView.width - recyclerView.paddingRight
            // Example: a view ending at y=300 with a zero margin and bottomPadding 8 gets a
            // divider spanning 308 to 308 + intrinsicHeight, which lies past the view's bottom
            // gap.
            val top = view.bottom + layoutParams.bottomMargin + bottomPadding
            val bottom = top + intrinsicHeight
            bounds = Rect(left, top, right, bottom)
        }?.draw(canvas)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The superclass offsets are applied first. The two comment branches below then overwrite
        // all four sides, while any other type keeps the superclass values.
        super.getItemOffsets(outRect, view, parent, state)
        when (getItemViewType(parent, view)) {
            FeedItem.ViewType.POST_COMMENT_1_LEVEL.ordinal -> {
                outRect.left = firstLevelPadding
                outRect.right = rightPadding
                outRect.top = topPadding
                outRect.bottom = bottomPadding
            }
            FeedItem.ViewType.POST_COMMENT_2_LEVEL.ordinal -> {
                outRect.left = secondLevelPadding
                outRect.right = rightPadding
                outRect.top = topPadding
                outRect.bottom = bottomPadding
            }
        }
    }
}
