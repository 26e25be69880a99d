/*
 * Fills a sticky day header from one Location: today and yesterday get string resources, other
 * days a day-and-month date, and the chosen text is uppercased in the default locale.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.databinding.ItemLocationStickyHeaderBinding

class StickyHeaderHolder(val viewBinding: ItemLocationStickyHeaderBinding): RecyclerView.ViewHolder(viewBinding.root) {

    fun bindTo(location: Location) {
        val context = viewBinding.root.context

        // A null timestamp is checked and formatted as 0; the today check runs first, so yesterday
        // is tested only when it fails.
        val timeString = when {
            DateFormat.isToday(location.timestamp ?: 0L) -> {
                context.getString(R.string.feed_summary_today)
            }
            DateFormat.isYesterday(location.timestamp ?: 0L) -> {
                context.getString(R.string.feed_summary_yesterday)
            }
            else -> {
                DateFormat.dateFromTimestamp(location.timestamp ?: 0L, "d MMMM")
            }
        }

        viewBinding.date1.text = timeString.uppercase(Locale.getDefault())
    }
}
