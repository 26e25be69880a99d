package ru.jaltatec.app.core

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.di.components.DaggerDnevnikAppComponent
import ru.jaltatec.app.core.payments.PaymentStateCheckerService
import ru.jaltatec.app.ui.main.general.DnevnikApp

/** J49: the started payment checker stores whether the store holds a subscription, then stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentStateCheckerTest {

    /** A connected store that holds [purchases] (set by this test only; the program's billing answers unpaid). */
    private class Store(val purchases: List<Purchase>) : BillingClient() {
        override fun isReady() = true
        override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
            check(skuType == SkuType.SUBS)
            listener.onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), purchases)
        }
        override fun getConnectionState() = ConnectionState.CONNECTED
        override fun isFeatureSupported(feature: String) = throw UnsupportedOperationException()
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = throw UnsupportedOperationException()
        override fun queryPurchases(skuType: String) = throw UnsupportedOperationException()
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) = Unit
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = Unit
        override fun endConnection() = Unit
        override fun launchPriceChangeConfirmationFlow(a: Activity, p: PriceChangeFlowParams, l: PriceChangeConfirmationListener) = Unit
        override fun queryPurchaseHistoryAsync(skuType: String, l: PurchaseHistoryResponseListener) = Unit
        override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = Unit
        override fun startConnection(listener: BillingClientStateListener) = Unit
    }

    @Test
    fun storeSubscriptionsAreStoredAndTheServiceStops() {
        val context: Context = RuntimeEnvironment.getApplication()
        DnevnikApp.appComponent = DaggerDnevnikAppComponent.factory().create(context)
        val purchase = Purchase("""{"productId": "pro_monthly", "purchaseToken": "pt", "purchaseState": 1}""", "sig")

        for (held in listOf(listOf(purchase), emptyList())) {
            val controller = Robolectric.buildService(PaymentStateCheckerService::class.java).create()
            val service = controller.get()
            service.billingClient = Store(held)
            controller.startCommand(0, 1)

            assertEquals(held.isNotEmpty(), service.settingsRepository.getStorePaymentState())
            assertEquals(held, service.subscriptionStateProvider.getPurchasedSubscriptionsSubject().value)
            assertTrue(shadowOf(service).isStoppedBySelf)
        }
    }
}
