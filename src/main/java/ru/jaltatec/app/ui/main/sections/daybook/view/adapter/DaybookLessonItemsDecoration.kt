/*
 * Styles runs of adjacent lesson rows as one card. getItemOffsets insets lesson rows horizontally.
 * onDraw picks each lesson's background from whether its neighbouring children are lessons, and
 * onDrawOver draws a divider between two adjacent lessons. Neighbours come from the RecyclerView's
 * current child order, so a row at the edge of the visible area has no neighbour on that side.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.R
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder.DayBookDayItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class DaybookLessonItemsDecoration(
        private val lessonEndBackgroundRes: Int = R.drawable.daybook_lesson_ripple_background_bottom_rounded,
        private val lessonTopBackgroundRes: Int = R.drawable.daybook_lesson_ripple_background_top_rounded,
        private val lessonBackgroundRes: Int = R.drawable.surface_ripple_background,
        private val lessonBackgroundRoundedRes: Int = R.drawable.ripple_surface_background_rounded,
        private val dividerRes: Int = R.drawable.daybook_lessons_divider,
        private val leftPadding: Int = 13.toPx(),
        private val rightPadding: Int = 13.toPx(),
        private val topPadding: Int = 0.toPx(),
        private val bottomPadding: Int = 0.toPx()
) : DaybookItemDecoration() {

    /**
     * Rows counted as lessons, compared by ordinal. Unlike the week decoration, this list includes
     * ASK_TEACHER.
     */
    private val lessonItemsViewTypes: List<Int> = listOf(
        FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON_NO_MARKS.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON_NO_HOME_WORKS.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_EMPTY_LESSON.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_NO_LESSONS.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_ASK_TEACHER.ordinal
    )

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Only lesson rows get insets; other rows keep the offsets set by super.
        if (getItemViewType(parent, view) in lessonItemsViewTypes) {
            outRect.left = leftPadding
            outRect.right = rightPadding
            outRect.top = topPadding
            outRect.bottom = bottomPadding
            if (getItemViewType(parent, view) == FeedItem.ViewType.WEEKLY_DAY_BOOK_NO_LESSONS.ordinal) {
                // Moves the NO_LESSONS row up by 8 dp when drawn. This does not change the offsets
                // used for layout.
                view.translationY = -8.toPx().toFloat()
            }
        }
    }

    override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.onDraw(c, parent, state)
        // The inclusive range reaches childCount, and position - 1 is -1 on the first pass.
        // ViewGroup.getChildAt returns null for such indexes, which getItemViewType turns into
        // null, a non-lesson.
        for (position in 0..parent.childCount) {
            val child = parent.getChildAt(position)
            val nextChild = parent.getChildAt(position + 1)
            val previousChild = parent.getChildAt(position - 1)
            if (getItemViewType(parent, child) in lessonItemsViewTypes) {
                // A previous day row with progress counts as continuing the group, so the lesson
                // below it keeps a square top.
                val previousHolder = if (previousChild != null) parent.findContainingViewHolder(previousChild) else null
                setItemBackground(
                    getItemViewType(parent, nextChild),
                    if (previousChild != null) getItemViewType(parent, previousChild) else null,
                    previousHolder is DayBookDayItemHolder && previousHolder.hasProgress(),
                    child,
                    parent
                )
            }
        }

    }

    // Rounds the top and/or bottom corners of a lesson depending on whether it starts or ends a group of lessons
    private fun setItemBackground(
        nextViewType: Int?,
        previousViewType: Int?,
        hasProgress: Boolean,
        view: View,
        parent: RecyclerView
    ) {
        // next lesson and previous lesson give the plain background; next lesson only gives
        // rounded top; previous lesson only gives rounded bottom; neither gives rounded on all
        // sides.
        val background = if (nextViewType !in lessonItemsViewTypes) {
            if (previousViewType in lessonItemsViewTypes || hasProgress) {
                lessonEndBackgroundRes
            } else {
                lessonBackgroundRoundedRes
            }
        } else {
            if (previousViewType in lessonItemsViewTypes || hasProgress) {
                lessonBackgroundRes
            } else {
                lessonTopBackgroundRes
            }
        }

        // A new drawable is loaded and assigned on every draw pass for every lesson child.
        view.background = ContextCompat.getDrawable(parent.context, background)
    }

    override fun onDrawOver(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State) {

        super.onDrawOver(canvas, parent, state)
        for (position in 0..parent.childCount) {
            val child = parent.getChildAt(position)
            val nextChild = parent.getChildAt(position + 1)
            // A divider is drawn only under a lesson whose next child is also a lesson, so the
            // last lesson of a run gets none.
            if (child == null || nextChild == null
                || getItemViewType(parent, child) !in lessonItemsViewTypes
                || getItemViewType(parent, nextChild) !in lessonItemsViewTypes) {
                continue
            }

            drawLessonDivider(canvas, parent, child)
        }
    }

    private fun drawLessonDivider(
        canvas: Canvas,
        recyclerView: RecyclerView,
        view: View
    ) {
        // If the divider drawable cannot be loaded, nothing is drawn.
        val divider: Drawable = ContextCompat.getDrawable(recyclerView.context, dividerRes) ?: return

        val layoutParams: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams

        // The divider uses the same fixed insets as the lesson rows, measured from the
        // RecyclerView's edges rather than its padding.
        val dividerLeft = leftPadding
        val dividerRight: Int = recyclerView.width - rightPadding
        // It starts at the child's bottom plus its bottom margin. For example, bottom 400, margin
        // 0 and intrinsic height 2 give a band from 400 to 402.
        val dividerTop: Int = view.bottom + layoutParams.bottomMargin
        val dividerBottom: Int = dividerTop + divider.intrinsicHeight

        divider.bounds = Rect(dividerLeft, dividerTop, dividerRight, dividerBottom)
        divider.draw(canvas)
    }
}
