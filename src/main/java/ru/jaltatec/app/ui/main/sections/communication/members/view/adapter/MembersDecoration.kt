/*
 * Draws a horizontal divider drawable below list rows, over the row content and inset from the
 * left and right edges. Each divider starts at the child's bottom plus its bottom margin and is as
 * tall as the drawable's intrinsic height.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.toPx

class MembersDecoration(
    val dividerRes: Int,
    private val leftPadding: Int = 78.toPx(),
    private val rightPadding: Int = 0.toPx()
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        super.onDrawOver(canvas, parent, state)

        // Stops one short of childCount, so the last visible child gets no divider. With zero or
        // one child nothing is drawn.
        for (i in 0 until parent.childCount - 1) {

            val child = parent.getChildAt(i)

            drawDivider(canvas, parent, child)
        }
    }

    private fun drawDivider(canvas: Canvas, recyclerView: RecyclerView, child: View) {

        // The drawable is looked up again for every divider, and if the resource yields none that
        // divider is skipped.
        ContextCompat.getDrawable(recyclerView.context, dividerRes)?.let { divider ->

            val params = child.layoutParams as RecyclerView.LayoutParams

            val dividerLeft = leftPadding
            // With the default right padding of 0, the divider reaches the list's right edge.
            val dividerRight = recyclerView.width - rightPadding
            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + divider.intrinsicHeight

            divider.bounds = Rect(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(canvas)
        }
    }
}
