/*
 * Feeds Period rows to a RecyclerView through ListAdapter, which diffs each submitted list against
 * the previous one on a background thread using PeriodItemCallback. Every row holder is created
 * with the same selection listener.
 */
package ru.jaltatec.app.ui.main.sections.grades.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.databinding.ItemPeriodBinding
import ru.jaltatec.app.ui.main.sections.grades.views.SelectPeriodListener

/**
 * The rows of the period sheet, one per reporting period; a tapped row is reported to the listener.
 */
class PeriodsAdapter(private val selectPeriodListener: SelectPeriodListener) :
    ListAdapter<Period, PeriodViewHolder>(PeriodItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder {
        val itemView = ItemPeriodBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return PeriodViewHolder(itemView, selectPeriodListener)
    }

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    private class PeriodItemCallback : DiffUtil.ItemCallback<Period>() {
        /**
         * Matching by id lets a period whose fields changed be redrawn in place instead of removed
         * and inserted. areContentsTheSame then decides through equals whether the row is rebound.
         */
        override fun areItemsTheSame(oldItem: Period, newItem: Period) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Period, newItem: Period) = oldItem == newItem
    }
}
