/*
 * Draws a full-width divider below each child currently laid out in a RecyclerView, after the
 * items so it sits on top of them. The drawable is loaded from the resource id once per child on
 * every draw pass, and its own intrinsic height sets the line's thickness.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view

import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class FaqDividerItemDecoration(@DrawableRes val dividerRes: Int) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            if (i < parent.childCount) {
                drawDivider(c, parent, child)
            }
        }
    }

    private fun drawDivider(c: Canvas, parent: RecyclerView, child: View) {
        val divider = ContextCompat.getDrawable(parent.context, dividerRes)
        // If the resource cannot be loaded, nothing is drawn for this child.
        if (divider != null) {
            val params = child.layoutParams as RecyclerView.LayoutParams
            val dividerLeft = 0
            val dividerRight = parent.width
            // Starts below the child's bottom margin: a bottom of 200 and a margin of 8 put the
            // line's top at 208.
            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + divider.intrinsicHeight

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(c)
        }
    }
}
