/*
 * Holds one Zone and shows its type image. bindTo keeps the zone for later reads and requires the
 * holder's view to be an ImageView, or the cast throws.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.utils.ZoneImageFactory

class ZoneTypeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    var zone: Zone? = null

    fun bindTo(zone: Zone) {
        this.zone = zone
        val textView = view as ImageView
        textView.setImageResource(ZoneImageFactory.getZoneImageRes(zone.zoneType ?: ""))
    }
}
