package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.ui.main.sections.feed.tracker.data.LocationGroup

/**
 * A day is known by its newest point, which stays first when older points of the same day are
 * loaded; its contents by all its points.
 */
class LocationGroupsDiffCallback : DiffUtil.ItemCallback<LocationGroup>() {

    override fun areItemsTheSame(oldItem: LocationGroup, newItem: LocationGroup) =
        oldItem.locations?.firstOrNull()?.timestamp == newItem.locations?.firstOrNull()?.timestamp

    override fun areContentsTheSame(oldItem: LocationGroup, newItem: LocationGroup) = oldItem == newItem
}
