/*
 * Shows one selectable period in a list as its localized name with number. A tap reports that
 * period to the SelectPeriodListener and then logs the view action.
 */
package ru.jaltatec.app.ui.main.sections.grades.views.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.ui.main.sections.grades.views.SelectPeriodListener

class PeriodViewHolder(val itemView: View, private val selectPeriodListener: SelectPeriodListener) : RecyclerView.ViewHolder(itemView) {
    private val periodName: TextView = itemView.findViewById(R.id.periodName)

    /**
     * Each bind installs a new click listener, replacing the old one, so a recycled row always
     * reports the period it currently shows.
     */
    fun bindTo(period: Period) {
        periodName.text = period.getLocalizedNameWithNumber(periodName.context)

        itemView.setOnClickListener {
            selectPeriodListener.periodSelected(period)
            Log.logViewAction(this.javaClass, it)
        }
    }
}
