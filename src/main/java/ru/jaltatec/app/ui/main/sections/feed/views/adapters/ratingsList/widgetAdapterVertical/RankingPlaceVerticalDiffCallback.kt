package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.widgetAdapterVertical

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.core.networking.responses.RankingPlace

/**
 * A row is known by its place in the ranking; its contents by all its fields.
 */
class RankingPlaceVerticalDiffCallback : DiffUtil.ItemCallback<RankingPlace>() {

    override fun areItemsTheSame(oldItem: RankingPlace, newItem: RankingPlace) = oldItem.place == newItem.place

    override fun areContentsTheSame(oldItem: RankingPlace, newItem: RankingPlace) = oldItem == newItem
}
