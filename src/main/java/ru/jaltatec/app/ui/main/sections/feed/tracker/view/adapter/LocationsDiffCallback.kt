package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.core.networking.models.Location

/**
 * A point is known by its time and place; its contents by all its fields.
 */
class LocationsDiffCallback : DiffUtil.ItemCallback<Location>() {

    override fun areItemsTheSame(oldItem: Location, newItem: Location) =
        oldItem.timestamp == newItem.timestamp &&
            oldItem.latitude == newItem.latitude &&
            oldItem.longitude == newItem.longitude

    override fun areContentsTheSame(oldItem: Location, newItem: Location) =
        oldItem == newItem && oldItem.pointSize == newItem.pointSize
}
