package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter

import android.view.View
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener

/**
 * Clicks on a place row: the row itself, or the delete button under it.
 */
interface PlaceItemClickListener : FeedItemClickListener {
    fun deleteZoneClick(zone: Zone, view: View)
}
