/*
 * Gives feed rows of the ask-teacher wrapper type their own spacing and paints a solid colour
 * behind them. getItemOffsets reserves the padding around each matching row. onDraw runs before
 * the children are drawn, so filling each matching row's rectangle with the tint colour leaves
 * that colour beneath the row.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.R
import ru.jaltatec.app.core.getRect
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class FeedAskTeacherDecoration(private val leftPadding: Int = 0.toPx(),
                               private val rightPadding: Int = 0.toPx(),
                               private val topPadding: Int = 6.toPx(),
                               private val bottomPadding: Int = 6.toPx(),
                               @ColorRes private val backgroundTintRes: Int = R.color.dk_background) : FeedItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The base call zeroes outRect, so rows of any other type get no extra spacing.
        super.getItemOffsets(outRect, view, parent, state)

        if (getItemViewType(parent, view) == FeedItem.ViewType.FEED_ASK_TEACHER_WRAPPER.ordinal) {
            outRect.left = leftPadding
            outRect.right = rightPadding
            outRect.top = topPadding
            outRect.bottom = bottomPadding
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        // The range includes childCount, where getChildAt returns null. The return then ends the
        // pass, as it does at any null child.
        for (i in 0..parent.childCount) {
            val view = parent.getChildAt(i) ?: return
            if (getItemViewType(parent, view) == FeedItem.ViewType.FEED_ASK_TEACHER_WRAPPER.ordinal) {
                drawBackground(view, canvas)
            }
        }
    }

    private fun drawBackground(view: View, canvas: Canvas) {
        val backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(view.context, backgroundTintRes)
        }

        canvas.drawRect(view.getRect(), backgroundPaint)
    }
}
