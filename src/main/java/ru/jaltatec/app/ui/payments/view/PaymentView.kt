/*
 * Defines the contract a payment screen implements so its controlling code can drive it. It can
 * ask the screen for its type and banner id, and tell it to show subscription offers, the
 * carousel, banners and errors, or to close.
 */
package ru.jaltatec.app.ui.payments.view

import com.android.billingclient.api.SkuDetails
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.ui.payments.data.CarouselItem

interface PaymentView : CoreView {
    fun getScreenType(): String
    fun getBannerId(): String?
    fun showPayButton(
        yearlySky: SkuDetails?,
        monthlySky: SkuDetails?,
        selectedSky: SkuDetails?,
        trialWasUsed: Boolean
    )

    fun showYearlySubscriptionDetails(sky: SkuDetails, trialWasUsed: Boolean)
    fun showYearlySubscriptionEconomy(economy: Int)
    fun showMonthlySubscriptionDetails(sky: SkuDetails, trialWasUsed: Boolean)
    fun showCarousel(carouselItems: List<CarouselItem>)
    fun closeSelf()
    fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo)
    fun displayAdditionalInfoView(link: String?)
    fun showPurchaseError(responseCode: Int)
    fun showAccountHoldWarning()
    fun showBillingConnectionError()
    /**
     * Takes a billing response code together with a user id.
     */
    fun logError(responseCode: Int, userId: Long)
}
