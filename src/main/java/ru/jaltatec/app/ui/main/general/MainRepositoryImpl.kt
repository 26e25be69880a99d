/*
 * Implements MainRepository by forwarding each call straight to DnevnikApi and returning its
 * Single with no caching, retries or thread switching, so subscribers choose schedulers and handle
 * errors.
 */
package ru.jaltatec.app.ui.main.general

import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.requests.FullScreenBannerShownRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse
import ru.jaltatec.app.core.networking.responses.UserContextResponse

class MainRepositoryImpl(val api: DnevnikApi) : MainRepository {
    /**
     * Only this method builds a request body, wrapping the experiment id in a
     * FullScreenBannerShownRequest. The others pass their arguments through as they are.
     */
    override fun trackFullScreenBannerShown(bannerExperimentId: String): Single<BaseResponse> {
        return api.trackFullScreenBannerShown(FullScreenBannerShownRequest(bannerExperimentId))
    }

    override fun getUserContext(userId: Long): Single<UserContextResponse> {
        return api.getUserContext(userId)
    }
    override fun changeLanguage(userId: Long, locale: String): Single<BaseResponse> {
        return api.changeLanguage(userId, locale)
    }
    override fun getSubscriptionInfo(userId: Long): Single<SubscriptionInfoResponse> {
        return api.getSubscriptionInfo(userId)
    }
}
