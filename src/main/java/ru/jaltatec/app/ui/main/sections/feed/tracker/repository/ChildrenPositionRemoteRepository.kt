/*
 * Declares remote calls for child info, a child's location history between fromTime and toTime,
 * and reporting a shown full-screen banner, along with a mutable property for the most recent
 * child info response.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.ChildInfoResponse
import ru.jaltatec.app.core.networking.responses.ChildrenLocationHistoryResponse

interface ChildrenPositionRemoteRepository {
    fun getChildInfo(
        userId: Long
    ): Single<ChildInfoResponse>

    fun getPersonLocationHistory(
        userId: Long,
        childrenId: Long,
        fromTime: Long,
        toTime: Long
    ): Single<ChildrenLocationHistoryResponse>

    fun trackFullScreenBannerShown(
        bannerExperimentId: String
    ): Single<BaseResponse>

    var lastChildrenInfoResponse: ChildInfoResponse?
}
