package ru.jaltatec.app.ui.main.sections.profile

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.payments.repository.RemotePaymentRepository

/**
 * What the subscription screen sends to the backend, through the real API declarations, with the network replaced by
 * an interceptor that records the request.
 */
class PushCheckAndPaymentRequestsTest {

    private val backend = TestBackend()

    @Test
    fun purchaseIsValidatedWithItsProductAsSubscriptionIdAndItsToken() {
        RemotePaymentRepository(backend.api).validatePayment(sku = "pro_yearly", purchaseToken = "purchase-token").blockingGet()

        val request = backend.requests.single()
        assertEquals("POST", request.method)
        assertEquals("/mobile/v7.0/subscriptions/google/validate", request.url.encodedPath)
        assertEquals("pro_yearly", backend.body(request)["subscriptionId"].asString)
        assertEquals("purchase-token", backend.body(request)["token"].asString)
    }
}
