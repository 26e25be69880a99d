/*
 * Used for the ranking list; a RankingPlaceItem's id is its place's hash, so a place whose data
 * changes usually gets a new id and shows as removed and inserted.
 */
package ru.jaltatec.app.ui.main.rating.view.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Items match by id; contents match by equals.
 */
class RatingItemDiffCallback : DiffUtil.ItemCallback<RatingItem>() {
    override fun areItemsTheSame(oldItem: RatingItem, newItem: RatingItem): Boolean =
        oldItem.getItemId() == newItem.getItemId()

    override fun areContentsTheSame(oldItem: RatingItem, newItem: RatingItem): Boolean =
        oldItem == newItem
}
