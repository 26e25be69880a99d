/*
 * Inflates one history row per item and hands each holder the current paid flag at bind time.
 * Because paid is a mutable var read only in onBindViewHolder, changing it affects only rows bound
 * afterwards. Rows already on screen keep their old look until they are rebound.
 */
package ru.jaltatec.app.ui.main.rating.history

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.jaltatec.app.core.networking.models.RatingHistoryItem
import ru.jaltatec.app.databinding.ItemRatingHistoryBinding

class RatingHistoryAdapter(
        var paid: Boolean
) : ListAdapter<RatingHistoryItem, RatingHistoryViewHolder>(RatingHistoryItemDiffCallback()) {

    interface ClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingHistoryViewHolder {
        val viewBinding = ItemRatingHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RatingHistoryViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: RatingHistoryViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item, paid)
    }

}
