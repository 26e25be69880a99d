package ru.jaltatec.app.ui.main.rating.view.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * paid and showAvgMarkAndTrend come from the adapter at each bind.
 */
abstract class RatingItemViewHolder<T : RatingItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bindTo(item: T, paid: Boolean, showAvgMarkAndTrend: Boolean)
}
