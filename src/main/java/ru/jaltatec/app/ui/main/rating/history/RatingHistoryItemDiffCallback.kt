package ru.jaltatec.app.ui.main.rating.history

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.core.networking.models.RatingHistoryItem

/**
 * Items match by id; contents match by equals and by the two flags the presenter sets, which the
 * data class leaves out of equals.
 */
class RatingHistoryItemDiffCallback : DiffUtil.ItemCallback<RatingHistoryItem>() {
    override fun areItemsTheSame(oldItem: RatingHistoryItem, newItem: RatingHistoryItem): Boolean =
        oldItem.getItemId() == newItem.getItemId()

    override fun areContentsTheSame(oldItem: RatingHistoryItem, newItem: RatingHistoryItem): Boolean =
        oldItem == newItem && oldItem.highlighted == newItem.highlighted && oldItem.openInFree == newItem.openInFree
}
