package ru.jaltatec.app.ui.main.rating.view.adapter

import ru.jaltatec.app.core.networking.responses.RankingPlace

/**
 * One place of the class ranking. Two items are the same when they wrap equal places.
 */
class RankingPlaceItem(rankingPlace: RankingPlace) : RatingItem {

    val data: RankingPlace = rankingPlace

    override fun getItemId(): Long = data.hashCode().toLong()

    override fun equals(other: Any?) = other is RankingPlaceItem && other.data == data

    override fun hashCode() = data.hashCode()
}
