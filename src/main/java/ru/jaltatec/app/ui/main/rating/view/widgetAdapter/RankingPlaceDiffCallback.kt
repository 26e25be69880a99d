package ru.jaltatec.app.ui.main.rating.view.widgetAdapter

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.core.networking.responses.RankingPlace

/**
 * RankingPlace carries no id of its own: the place number identifies a row, equals its contents.
 */
class RankingPlaceDiffCallback : DiffUtil.ItemCallback<RankingPlace>() {
    override fun areItemsTheSame(oldItem: RankingPlace, newItem: RankingPlace): Boolean =
        oldItem.place == newItem.place

    override fun areContentsTheSame(oldItem: RankingPlace, newItem: RankingPlace): Boolean =
        oldItem == newItem
}
