/*
 * Implements PaymentRepository by forwarding each call directly to DnevnikApi, wrapping arguments
 * into request objects where the API takes a body. It adds no caching, retries or thread switching
 * of its own.
 */
package ru.jaltatec.app.ui.payments.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.requests.FullScreenBannerShownRequest
import ru.jaltatec.app.core.networking.requests.ValidatePaymentRequest
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse

class RemotePaymentRepository(
    val api: DnevnikApi
) : PaymentRepository {

    override fun getSubscriptionInfo(userId: Long): Single<SubscriptionInfoResponse> = api.getSubscriptionInfo(userId)

    /**
     * Packs sku and purchaseToken together into a single ValidatePaymentRequest rather than
     * passing them separately.
     */
    override fun validatePayment(sku: String, purchaseToken: String): Single<BaseResponse> =
        api.validatePayment(ValidatePaymentRequest(sku, purchaseToken))

    override fun trackFullScreenBannerShown(bannerExperimentId: String): Single<BaseResponse> {
        return api.trackFullScreenBannerShown(FullScreenBannerShownRequest(bannerExperimentId))
    }
}
