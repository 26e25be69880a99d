package ru.jaltatec.app.core

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.core.payments.PaymentStateCheckerService

/** The billing stand-in's client with a store account that holds [held] (only tests give one purchases); its buy
 *  flow ends by reporting them bought. */
class StoreAccount(listener: PurchasesUpdatedListener, held: List<Purchase>) :
    BillingClient({ _, _ -> listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), held.toMutableList()) }) {
    init {
        purchases += held
    }
}

/** J49: the started payment checker stores whether the store holds a subscription, then stops. */
@RunWith(RobolectricTestRunner::class)
class PaymentStateCheckerTest {

    @Test
    fun storeSubscriptionsAreStoredAndTheServiceStops() {
        val held = listOf(Purchase(listOf("pro_monthly"), "pt"))
        val controller = Robolectric.buildService(PaymentStateCheckerService::class.java).create()
        val service = controller.get()
        service.billingClient = StoreAccount(service, held)
        controller.startCommand(0, 1)

        assertTrue(service.settingsRepository.getStorePaymentState())
        assertEquals(held, service.subscriptionStateProvider.getPurchasedSubscriptionsSubject().value)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
