/*
 * Base class for the feed decorations. It gives the adapter view type of a child view, or null
 * when the view has no adapter position or the list has no adapter.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.decoration

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class FeedItemDecoration : RecyclerView.ItemDecoration() {

    fun getItemViewType(recyclerView: RecyclerView, view: View): Int? =
            recyclerView.getChildAdapterPosition(view)
                    .takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { pos ->
                        recyclerView.adapter?.getItemViewType(pos)
                    }
}
