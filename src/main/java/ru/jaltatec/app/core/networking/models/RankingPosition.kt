/*
 * Nullable ranking place, its trend, background image and description texts, all defaulting to
 * null, plus the metadata that RestrictableDataModel declares.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.responses.RankingPlace

data class RankingPosition(
    val place: Int? = null,
    val backgroundImageUrl: String? = null,
    val placeTrend: RankingPlace.Trend? = null,
    var description: String? = null,
    val trendDescription: String? = null,
    override val metadata: MetaData? = null
): RestrictableDataModel
