/*
 * Implements the repository by passing each call straight to DnevnikApi, with one side effect: a
 * successful getChildInfo response is stored in lastChildrenInfoResponse.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.requests.FullScreenBannerShownRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.ChildInfoResponse
import ru.jaltatec.app.core.networking.responses.ChildrenLocationHistoryResponse

class ChildrenPositionRemoteRepositoryImpl(
    val api: DnevnikApi
) : ChildrenPositionRemoteRepository {
    override fun getChildInfo(
        userId: Long
    ): Single<ChildInfoResponse> {
        // The cache is written only when the Single is subscribed to and succeeds. A failure
        // leaves the previous value in place.
        return api
            .getChildInfo(userId)
            .doOnSuccess {
                lastChildrenInfoResponse = it
            }
    }

    override fun getPersonLocationHistory(
        userId: Long,
        childrenId: Long,
        fromTime: Long,
        toTime: Long
    ): Single<ChildrenLocationHistoryResponse> {
        return api
            .getChildLocationHistory(userId, childrenId, fromTime, toTime)

    }

    override fun trackFullScreenBannerShown(
        bannerExperimentId: String
    ): Single<BaseResponse> {
        // The experiment id is wrapped in a FullScreenBannerShownRequest body.
        return api
            .trackFullScreenBannerShown(
                FullScreenBannerShownRequest(bannerExperimentId)
            )
    }

    /**
     * Stays null until the first successful getChildInfo.
     */
    override var lastChildrenInfoResponse: ChildInfoResponse? = null
}
