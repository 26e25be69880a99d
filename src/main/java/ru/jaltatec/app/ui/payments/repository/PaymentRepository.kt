/*
 * Declares three payment-related backend operations. Each returns an RxJava Single that emits
 * exactly one response or an error, and RemotePaymentRepository implements them over DnevnikApi.
 */
package ru.jaltatec.app.ui.payments.repository

import io.reactivex.Single
import ru.jaltatec.app.core.networking.responses.BaseResponse
import ru.jaltatec.app.core.networking.responses.SubscriptionInfoResponse

interface PaymentRepository {
    fun validatePayment(sku: String, purchaseToken: String): Single<BaseResponse>
    fun getSubscriptionInfo(userId: Long): Single<SubscriptionInfoResponse>
    fun trackFullScreenBannerShown(bannerExperimentId: String): Single<BaseResponse>
}
