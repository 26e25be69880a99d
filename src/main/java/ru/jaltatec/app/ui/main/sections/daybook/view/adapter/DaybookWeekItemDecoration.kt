/*
 * Draws a week-end drawable under a lesson row when the next child is a week header. Its lesson
 * list leaves out ASK_TEACHER, so an ask-teacher row directly above a header gets no line.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.R
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class DaybookWeekItemDecoration(
        private val dividerWeekEndRes: Int = R.drawable.daybook_week_bottom
) : DaybookItemDecoration() {
    private val lessonItemsViewTypes: List<Int> = listOf(
        FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON_NO_MARKS.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_LESSON_NO_HOME_WORKS.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_EMPTY_LESSON.ordinal,
        FeedItem.ViewType.WEEKLY_DAY_BOOK_NO_LESSONS.ordinal
    )

    override fun onDrawOver(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State) {

        super.onDrawOver(canvas, parent, state)
        // The range includes childCount, where getChildAt returns null. That child, and a missing
        // next child, are skipped by the null checks below.
        for (position in 0..parent.childCount) {
            val child = parent.getChildAt(position)
            val nextChild = parent.getChildAt(position + 1)
            // Skips unless this child is a lesson and the very next child is a WEEK_HEADER, so the
            // line marks only the boundary between a week's last lesson and the next week.
            if (child == null || nextChild == null || getItemViewType(parent, child) !in lessonItemsViewTypes || getItemViewType(parent, nextChild) != FeedItem.ViewType.WEEKLY_DAY_BOOK_WEEK_HEADER.ordinal) {
                continue
            }
            drawWeekDivider(canvas, parent, child)
        }
    }

    private fun drawWeekDivider(
            canvas: Canvas,
            recyclerView: RecyclerView,
            view: View
    ) {
        // If the drawable cannot be loaded, nothing is drawn.
        ContextCompat.getDrawable(recyclerView.context, dividerWeekEndRes)?.let { guideline ->
            val layoutParams: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams

            // Spans the RecyclerView's inner width between its own paddings, so the line can be
            // wider than the inset lesson rows.
            val dividerLeft: Int = recyclerView.paddingLeft
            val dividerRight: Int = recyclerView.width - recyclerView.paddingRight
            // It starts below the child's bottom margin and is as tall as the drawable's intrinsic
            // height. For example, bottom 500, margin 4 and height 3 give a band from 504 to 507.
            val dividerTop: Int = view.bottom + layoutParams.bottomMargin
            val dividerBottom: Int = dividerTop + guideline.intrinsicHeight

            guideline.bounds = Rect(dividerLeft, dividerTop, dividerRight, dividerBottom)
            guideline.draw(canvas)
        }
    }

}
