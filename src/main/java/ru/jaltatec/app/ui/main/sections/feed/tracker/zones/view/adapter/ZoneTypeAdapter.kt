package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.toPx

/**
 * The zone types to choose from, one icon each.
 */
class ZoneTypeAdapter : RecyclerView.Adapter<ZoneTypeViewHolder>() {

    private var zones: List<Zone> = emptyList()

    /**
     * The list is kept, not copied, so zones added to it later show on the next layout.
     */
    fun submitList(list: List<Zone>) {
        zones = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = zones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZoneTypeViewHolder {
        val size = 36.toPx()
        val imageView = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
        }
        return ZoneTypeViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ZoneTypeViewHolder, position: Int) {
        holder.bindTo(zones[position])
    }
}
