// Stand-in for Google Play Billing (com.android.billingclient:billing 4.x): the Play Store, whose billing service the
// library binds, can't be had here. A client connects at once and supports subscriptions; it answers the details of
// the subscriptions in its catalogue (the products the backend stand-in offers) and holds no purchase, so the app
// stays unpaid. A purchase flow ends without a purchase, as when the store's dialog is closed (USER_CANCELED).
// Only a test may give a client purchases, by a subclass that fills [BillingClient.purchases].
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

open class BillingClient protected constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val SUBS = "subs"
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTED = 2
    }

    /** The subscriptions this client's store account holds: none, unless a test's subclass adds some. */
    protected val purchases = mutableListOf<Purchase>()

    var connectionState = ConnectionState.DISCONNECTED
        private set

    val isReady: Boolean
        get() = connectionState == ConnectionState.CONNECTED

    fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        connectionState = ConnectionState.DISCONNECTED
    }

    fun isFeatureSupported(feature: String) =
        BillingResult(if (feature == "subscriptions") BillingResponseCode.OK else BillingResponseCode.FEATURE_NOT_SUPPORTED)

    /** The catalogue's details of the products asked for, in the order asked; unknown ids are left out. */
    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = if (params.skuType == SkuType.SUBS) params.skusList.mapNotNull { id -> CATALOGUE.find { it.sku == id } } else emptyList()
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), found)
    }

    /** The store's dialog opens and is closed without buying: the listener hears USER_CANCELED and no purchase. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        Handler(Looper.getMainLooper()).post { listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(BillingResponseCode.OK, held(skuType))

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), held(skuType))

    private fun held(skuType: String) = if (skuType == SkuType.SUBS) purchases.toList() else emptyList()

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = purchases.find { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        listener.onAcknowledgePurchaseResponse(
            BillingResult(if (purchase != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED))
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    companion object {
        /** The subscriptions the store sells: the monthly and yearly products the backend stand-in offers. */
        private val CATALOGUE = listOf(
            SkuDetails("pro_monthly", "29 000 UZS", 29_000_000_000, "UZS", "P1M", "P1M"),
            SkuDetails("pro_yearly", "249 000 UZS", 249_000_000_000, "UZS", "P1Y", "P1M"),
        )

        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}

/** A product as the store sells it, equal to the same product's details from another query; prices in micros (a
 *  millionth of a currency unit), periods in ISO 8601. */
data class SkuDetails(
    val sku: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val subscriptionPeriod: String,
    val freeTrialPeriod: String,
)

class SkuDetailsParams private constructor(val skusList: List<String?>, val skuType: String) {
    class Builder internal constructor() {
        private var skusList: List<String?> = emptyList()
        private var skuType = ""

        fun setSkusList(skusList: List<String?>) = apply { this.skusList = skusList }

        fun setType(type: String) = apply { skuType = type }

        fun build() = SkuDetailsParams(skusList, skuType)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class Purchase(val skus: List<String>, val purchaseToken: String, val purchaseState: Int = PurchaseState.PURCHASED) {
    var isAcknowledged = false
        internal set

    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val responseCode: Int, val purchasesList: List<Purchase>?)
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken = ""

        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }

        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
