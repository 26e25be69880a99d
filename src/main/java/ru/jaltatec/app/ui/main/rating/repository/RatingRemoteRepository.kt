/*
 * Describes a rating data source that returns a person's rating in a group as an RxJava Single and
 * keeps the latest results.
 */
package ru.jaltatec.app.ui.main.rating.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.networking.responses.RatingResponse

interface RatingRemoteRepository {
    /**
     * Holds the most recent rating response, or null before any fetch succeeds.
     */
    var lastResponse: RatingResponse?
    var lastRankingPlaces: List<RankingPlace>?

    fun getRating(personId: Long, groupId: Long): Single<RatingResponse>
}
