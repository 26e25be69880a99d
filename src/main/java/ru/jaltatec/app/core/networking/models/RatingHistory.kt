/*
 * Rating position with its history items, carried in RatingResponse.history.
 */
package ru.jaltatec.app.core.networking.models

data class RatingHistory(
    val rankingPosition: RankingPosition? = null,
    val historyItems: List<RatingHistoryItem>? = null
)
