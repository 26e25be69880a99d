/*
 * Gives feed post rows fixed spacing and paints a background behind them, rounding the top corners
 * only for the first post row found among the attached children. getItemOffsets sets the paddings
 * only when the inherited getItemViewType reports POST. onDraw then gathers the attached children,
 * keeps the posts in child order and draws one background per post. RecyclerView calls onDraw
 * before it draws the item views, so these backgrounds sit underneath the posts.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.R
import ru.jaltatec.app.core.getRect
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class FeedPostItemDecoration(
    private val leftPadding: Int = toPx(0),
    private val rightPadding: Int = toPx(0),
    private val topPadding: Int = toPx(6),
    private val bottomPadding: Int = toPx(6),
    private val cornerRadius: Float = toPx(22).toFloat(),
    @ColorRes private val backgroundTintRes: Int = R.color.dk_background
) : FeedItemDecoration() {

    /**
     * Only POST rows get these paddings. Rows of any other type keep whatever offsets the
     * superclass call set.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        if (getItemViewType(parent, view) == FeedItem.ViewType.POST.ordinal) {
            outRect.left = leftPadding
            outRect.right = rightPadding
            outRect.top = topPadding
            outRect.bottom = bottomPadding
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val children: MutableList<View> = mutableListOf()

        // The index comes from attached children only, so "first" means the topmost post on
        // screen. When the feed's first post scrolls away, the next visible post gets the rounded
        // corners.
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i)?.let { child -> children.add(child) }
        }

        // only the first post gets rounded top corners
        children
            .filter { getItemViewType(parent, it) == FeedItem.ViewType.POST.ordinal }
            .onEachIndexed { i, child ->
                drawBackground(child, canvas, i)
            }

    }

    /**
     * A new Paint and Path are built on every call, once per post per frame.
     */
    private fun drawBackground(child: View, canvas: Canvas, index: Int) {
        val paint = Paint()
        paint.color = ContextCompat.getColor(child.context, backgroundTintRes)
        val radiusTop = if (index == 0) cornerRadius else 0f
        // The array holds x/y radius pairs for top-left, top-right, bottom-right and bottom-left.
        // With index 0 and the default radius, the first two corners get the 22 dp value converted
        // to px, and the bottom corners stay square.
        val radius = floatArrayOf(radiusTop, radiusTop, radiusTop, radiusTop, 0f, 0f, 0f, 0f)
        val path = Path()
        path.addRoundRect(RectF(child.getRect()), radius, Path.Direction.CW)

        canvas.drawPath(path, paint)
    }

}
