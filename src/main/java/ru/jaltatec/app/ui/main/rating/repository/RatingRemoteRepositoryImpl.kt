/*
 * Fetches a rating through the API and keeps the last successful response in a property that other
 * code can read.
 */
package ru.jaltatec.app.ui.main.rating.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.networking.responses.RatingResponse

class RatingRemoteRepositoryImpl(val api: DnevnikApi) : RatingRemoteRepository {
    override var lastResponse: RatingResponse? = null
    override var lastRankingPlaces: List<RankingPlace>? = null

    override fun getRating(personId: Long, groupId: Long): Single<RatingResponse> {
        return api.getRating(personId, groupId)
                .doOnSuccess {
                    lastResponse = it
                }
    }
}
