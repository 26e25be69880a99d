/*
 * Supplies RankingPlace items to widget rows through ListAdapter, which diffs each submitted list
 * with RankingPlaceDiffCallback. Every bind passes the current value of paid to the holder.
 * Because paid is read only at bind time, changing it does not restyle rows already on screen
 * until they are bound again.
 */
package ru.jaltatec.app.ui.main.rating.view.widgetAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.databinding.ItemRankingPlaceWidgetBinding

class RankingPlaceWidgetAdapter(var paid: Boolean) :
    ListAdapter<RankingPlace, RankingPlaceWidgetViewHolder>(RankingPlaceDiffCallback()) {

    interface ClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingPlaceWidgetViewHolder {
        val binding = ItemRankingPlaceWidgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RankingPlaceWidgetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RankingPlaceWidgetViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item, paid)
    }
}
