package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A card of the recent marks list, bound to its wrapper. A holder of one kind of wrapper serves as
 * a holder of any wrapper; the adapter binds each holder only to the kind it was made for.
 */
abstract class IRecentMarkHolder<out T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindTo(data: @UnsafeVariance T)
}
