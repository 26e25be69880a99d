/*
 * Styles the items of a RecyclerView with fixed padding, a background chosen from each item's
 * neighbours, and a vertical divider after each item. getItemOffsets reserves the spacing. onDraw
 * walks the attached children and passes each one, with its neighbours, to setItemBackground.
 * onDrawOver then paints the dividers on top of the drawn children. Neighbours are judged only
 * among attached children, not by adapter position.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.core.toPx

/**
 * The drawable resources and paddings default to the rating look, and each padding is applied
 * unchanged to every item.
 */
class RatingsDecoration(
    @DrawableRes private val ratingStartBackgroundRes: Int = R.drawable.ripple_surface_bg_start_rounded,
    @DrawableRes private val ratingEndBackgroundRes: Int = R.drawable.ripple_surface_bg_end_rounded,
    @DrawableRes private val ratingBackgroundRes: Int = R.drawable.surface_ripple_background,
    @DrawableRes private val ratingBackgroundRoundedRes: Int = R.drawable.ripple_surface_background_rounded,
    @DrawableRes private val dividerRes: Int = R.drawable.divider_vertical,
    private val leftPadding: Int = 0.toPx(),
    private val rightPadding: Int = 0.toPx(),
    private val topPadding: Int = 2.toPx(),
    private val bottomPadding: Int = 2.toPx()
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = leftPadding
        outRect.right = rightPadding
        outRect.top = topPadding
        outRect.bottom = bottomPadding
    }

    //задаём фон каждому элементу через setItemBackground
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // getChildAt gives null outside the child range, so the first child sees no previous view
        // and the last child sees no next view.
        for (i in 0..parent.childCount) {
            val currentView = parent.getChildAt(i)
            val nextView = parent.getChildAt(i + 1)
            val previousView = parent.getChildAt(i - 1)
            setItemBackground(nextView, previousView, currentView, parent)

        }
    }

    //устанавливаем фон элемента recycler view
    private fun setItemBackground(nextView: View?, previousView: View?, currentView: View?, parent: RecyclerView) {
        // With three children, child 0 gets the start shape, child 1 the plain one and child 2 the
        // end shape. A lone child gets the fully rounded shape.
        val backgroundId = when {
            nextView == null -> if (previousView == null) ratingBackgroundRoundedRes else ratingEndBackgroundRes
            previousView == null -> ratingStartBackgroundRes
            else -> ratingBackgroundRes
        }
        currentView?.background = ContextCompat.getDrawable(parent.context, backgroundId)
    }


    //отдаем на отрисовку устанавливаем разделитель между итемами
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        for (i in 0..parent.childCount) {
            val currentView = parent.getChildAt(i)
            val nextView = parent.getChildAt(i + 1)

            // A divider is drawn only between two attached children, so none follows the last one.
            if (currentView != null && nextView != null) {
                drawLessonDivider(canvas, parent, currentView)
            }
        }
    }

    //рисуем разделитель между итемами
    private fun drawLessonDivider(canvas: Canvas, recyclerView: RecyclerView, currentView: View) {
        val drawable = ContextCompat.getDrawable(recyclerView.context, dividerRes)
        val verticalPadding = 13.toPx()
        if (drawable != null) {
            // The divider sits just right of the item, as wide as the drawable, and is inset from
            // top and bottom. For an item from top 0 to bottom 100 with a 13 px inset, it runs
            // from 13 to 87.
            drawable.bounds = Rect(
                currentView.right,
                currentView.top + verticalPadding,
                currentView.right + drawable.intrinsicWidth,
                currentView.bottom - verticalPadding
            )
            drawable.draw(canvas)
        }
    }
}
