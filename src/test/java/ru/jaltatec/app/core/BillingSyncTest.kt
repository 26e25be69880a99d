package ru.jaltatec.app.core

import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers

/** J51: each time billing connects, MainActivity (through BillingActivity) reports the store's subscriptions to the backend. */
@RunWith(RobolectricTestRunner::class)
class BillingSyncTest {

    @get:Rule
    val schedulers = TrampolineSchedulers()

    @Test
    fun eachConnectionValidatesTheHeldSubscriptions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val backend = TestBackend()
        activity.api = backend.api
        activity.billingClient = StoreAccount(activity, listOf(Purchase(listOf("pro_yearly"), "pt")))

        // The connection drops and comes back: the store account's subscription is sent.
        activity.onBillingServiceDisconnected()
        val validate = backend.requests.single()
        assertEquals("/mobile/v7.0/subscriptions/google/validate", validate.url.encodedPath)
        assertEquals("pro_yearly", backend.body(validate)["subscriptionId"].asString)
        assertEquals("pt", backend.body(validate)["token"].asString)
    }
}
