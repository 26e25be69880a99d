/*
 * Draws a full-width divider under any visible row that is directly followed by the
 * load-all-contacts row. It does this only by checking the next child's view type. The divider is
 * drawn over the items and no offset space is reserved, so it overlaps the top of the following
 * row.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.chat.data.ChatInfoItem

class ChatsDividerItemDecoration(@DrawableRes val dividerRes: Int) : RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        for (i in 0 until parent.childCount) {
            val currentView = parent.getChildAt(i)
            // getChildAt returns null past the last child, so the last visible row is skipped.
            val nextView = parent.getChildAt(i + 1) ?: continue
            val nextViewType =
                parent.getChildViewHolder(nextView).itemViewType
            if (currentView != null && nextViewType == ChatInfoItem.Type.LoadAllContactsItem.ordinal) {
                drawLessonDivider(c, parent, currentView)
            }
        }
    }

    /**
     * The divider spans the parent width. Its top is the child's bottom plus its bottom margin.
     * Example: bottom 200, margin 8, intrinsic height 2 gives bounds 208 to 210. A missing
     * drawable draws nothing.
     */
    private fun drawLessonDivider(c: Canvas, parent: RecyclerView, child: View) {
        val divider = ContextCompat.getDrawable(parent.context, dividerRes)
        if (divider != null) {
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = 0
            val right = parent.width
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.bounds = Rect(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
