/*
 * Base decoration that finds a child view's adapter view type. It returns null when the view is
 * null, has no adapter position or no adapter is set.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class DaybookItemDecoration : RecyclerView.ItemDecoration() {

    fun getItemViewType(recyclerView: RecyclerView, view: View?): Int? {
        view ?: return null

        val childAdapterPosition = recyclerView.getChildAdapterPosition(view)
        return if (childAdapterPosition != RecyclerView.NO_POSITION) {
            recyclerView.adapter?.getItemViewType(childAdapterPosition)
        } else {
            null
        }
    }
}
