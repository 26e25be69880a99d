/*
 * Rating model with ranking places and the current position, treated as restricted only when its
 * metadata flag is true.
 */
package ru.jaltatec.app.core.networking.markDetailsScreen

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.core.networking.responses.RankingPlace

data class MarkDetailsRating(
    val rankingPlaces: List<RankingPlace>?,
    val rankingPosition: RankingPosition?,
    override val metadata: MetaData?
) : RestrictableDataModel {

    /**
     * Every field may be null and is null by default, and amountPlaceTrend is the only one that
     * can change after creation.
     */
    data class RankingPosition(
        val place: Int? = null,
        val placeTrend: RankingPlace.Trend? = null,
        var amountPlaceTrend: Int? = null
    )
}
