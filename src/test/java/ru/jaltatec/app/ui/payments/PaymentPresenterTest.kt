package ru.jaltatec.app.ui.payments

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.StoreAccount
import ru.jaltatec.app.core.di.modules.PaymentScreenModule
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.viewLifecycle
import ru.jaltatec.app.ui.payments.data.ProPushCarouselItem
import ru.jaltatec.app.ui.payments.data.TrackerCarouselItem
import ru.jaltatec.app.ui.payments.presenter.PaymentPresenter
import ru.jaltatec.app.ui.payments.repository.RemotePaymentRepository
import ru.jaltatec.app.ui.payments.view.PaymentView

/**
 * J39: the subscription screen shows the server's slides and the store's monthly and yearly offers with the yearly
 * saving; a subscription bought there is acknowledged and validated, the subscription info fetched again, the screen closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentPresenterTest {

    @get:Rule
    val schedulers = TrampolineSchedulers()

    @Test
    fun offerShowsSlidesAndSavingAndABoughtSubscriptionIsValidatedAndClosesTheScreen() {
        val backend = TestBackend()
        backend.answers["/mobile/v7.0/users/7/subscriptions/info"] = """{"slides": ["KidTracker", "ProPush"],
            "availableGoogleProducts": {"monthly": "pro_monthly", "yearly": "pro_yearly"}}"""
        val deps = PresenterDeps()
        deps.settings.storeUserContext(deps.fromJson("""{"info": {"userId": 7}}"""))
        val calls = RecordedCalls()
        val presenter = PaymentScreenModule().providePaymentPresenter(
            RemotePaymentRepository(backend.api), deps.settings, deps.retryManager, deps.context
        )
        // The store account the presenter's billing client reaches holds the bought subscription (set by this test alone).
        val purchase = Purchase(listOf("pro_yearly"), "pt")
        PaymentPresenter::class.java.getDeclaredField("billingClient\$delegate").apply { isAccessible = true }
            .set(presenter, lazyOf(StoreAccount(presenter, listOf(purchase))))
        presenter.onAttachView(calls.view<PaymentView>(Robolectric.buildActivity(Activity::class.java).get()), viewLifecycle())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(TrackerCarouselItem::class, ProPushCarouselItem::class),
            (calls.last("showCarousel")[0] as List<*>).map { it!!::class })
        val monthly = calls.last("showMonthlySubscriptionDetails")[0] as SkuDetails
        val yearly = calls.last("showYearlySubscriptionDetails")[0] as SkuDetails
        assertEquals(listOf(28), calls.last("showYearlySubscriptionEconomy"))
        assertEquals(listOf(yearly, monthly, yearly, false), calls.last("showPayButton"))

        presenter.checkAccountOnHoldAndBuySubscription()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(purchase.isAcknowledged)
        assertEquals(listOf("POST /mobile/v7.0/subscriptions/google/validate", "GET /mobile/v7.0/users/7/subscriptions/info"),
            backend.calls().takeLast(2))
        val validate = backend.body(backend.requests[backend.requests.size - 2])
        assertEquals(listOf("pro_yearly", "pt"), listOf(validate["subscriptionId"].asString, validate["token"].asString))
        assertEquals(1, calls.of("closeSelf").size)
    }
}
