/*
 * Runs the purchase flow end to end. The kid tracker screen opens, and its pay banner's button
 * navigates to PaymentFragment. That fragment's presenter is built by PaymentScreenModule over the
 * test backend, with its billing client replaced by a StoreAccount holding one yearly purchase.
 * The backend answers the tracker location, the subscription info with two slides and two product
 * ids, and a validation reporting Active. Schedulers run inline through TrampolineSchedulers. The
 * After method sets the backend payment state back to unpaid, because SubscriptionStateProvider is
 * called on the class itself and what it keeps outlives the test.
 */
package ru.jaltatec.app.ui.payments

import android.os.Looper
import android.view.View
import com.android.billingclient.api.Purchase
import java.util.Currency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.core.StoreAccount
import ru.jaltatec.app.core.di.modules.PaymentScreenModule
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.databinding.FragmentPaymentBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.tracker.openTracker
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.ChildrenPositionFragment
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.payments.data.ProPushCarouselItem
import ru.jaltatec.app.ui.payments.data.TrackerCarouselItem
import ru.jaltatec.app.ui.payments.presenter.PaymentPresenter
import ru.jaltatec.app.ui.payments.repository.RemotePaymentRepository
import ru.jaltatec.app.ui.payments.view.CarouselAdapter
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/**
 * J39 on the subscription screen, opened from the kid tracker's pay banner: the server's slides and the store's monthly
 * and yearly offers with the yearly saving; a subscription bought there is acknowledged and validated, the backend's
 * paid answer makes the app paid, the subscription info is fetched again and the screen closed.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentPresenterTest {

    @get:Rule
    val schedulers = TrampolineSchedulers()

    @After
    fun unpaid() {
        SubscriptionStateProvider.updateBackendPaymentState(false)
    }

    @Test
    fun offerShowsSlidesAndSavingAndABoughtSubscriptionIsValidatedPaidAndClosesTheScreen() {
        val backend = TestBackend()
        backend.answers["/mobile/v7.0/tracker/users/7/children/location"] = """{"locationsInfo": [{"code": 2, "personId": 12, "context": {}}]}"""
        backend.answers["/mobile/v7.0/users/7/subscriptions/info"] = """{"slides": ["KidTracker", "ProPush"],
            "availableGoogleProducts": {"monthly": "pro_monthly", "yearly": "pro_yearly"}}"""
        // The backend's answer to the validated purchase: the subscription is active (as only a test may answer).
        backend.answers["/mobile/v7.0/subscriptions/google/validate"] = """{"mobileSubscriptionStatus": "Active"}"""
        // The settings are stored under payment_test, with a context whose info holds user 7, so
        // the backend paths carry users/7.
        val deps = PresenterDeps("payment_test", """{"info": {"userId": 7}}""")
        // The store account the presenter's billing client reaches holds the bought subscription (set by this test alone).
        val purchase = Purchase(listOf("pro_yearly"), "pt")
        // Hands the payment screen its presenter once the fragment has been created, before its
        // view exists.
        val app = openTracker(backend, deps) {
            if (it is PaymentFragment) it.presenter = PaymentScreenModule().providePaymentPresenter(
                RemotePaymentRepository(backend.api), deps.settings, deps.retryManager, deps.context
            ).apply {
                // billingClient is a Kotlin lazy property whose backing field is named
                // billingClient$delegate. Setting it to an already-initialized lazy makes the
                // presenter use the StoreAccount instead of the platform's billing client.
                PaymentPresenter::class.java.getDeclaredField("billingClient\$delegate").apply { isAccessible = true }
                    .set(this, lazyOf(StoreAccount(this, listOf(purchase))))
            }
        }
        (app.shownScreen() as ChildrenPositionFragment).childFragmentManager.findFragmentByTag("PayBannerFragment")!!
            .requireView().findViewById<View>(R.id.knowMoreButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The payment screen records the tracker as its caller.
        assertEquals("KidTracker", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        val screen = FragmentPaymentBinding.bind((app.shownScreen() as PaymentFragment).requireView())

        assertEquals(listOf(TrackerCarouselItem::class, ProPushCarouselItem::class),
            (screen.carouselRecyclerView.adapter as CarouselAdapter).currentList.map { it::class })
        // Expected prices use the symbol the platform gives for the UZS currency, so they match
        // whatever the locale renders.
        val uzs = Currency.getInstance("UZS").symbol
        // Twelve monthly payments cost 12 x 29000 = 348000, and the yearly offer at 249000 saves
        // 99000. 99000 / 348000 = 0.284, which agrees with the 28 shown. The yearly offer is
        // preselected.
        assertEquals(listOf("29000.00 $uzs", "249000.00 $uzs", app.getString(R.string.benefit_n, 28)),
            listOf(screen.monthPrice, screen.yearPrice, screen.discount).map { it.text.toString() })
        assertTrue(screen.yearTariffButton.isChecked)

        screen.payButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The purchase is acknowledged and then validated at the backend. After the Active answer,
        // the subscription info is fetched again, in that order.
        assertTrue(purchase.isAcknowledged)
        assertEquals(listOf("POST /mobile/v7.0/subscriptions/google/validate", "GET /mobile/v7.0/users/7/subscriptions/info"),
            backend.calls().filter { "/subscriptions/" in it }.takeLast(2))
        // The validation is the only POST recorded. It carries the product id and the purchase
        // token.
        val validate = backend.body(backend.requests.single { it.method == "POST" })
        assertEquals(listOf("pro_yearly", "pt"), listOf(validate["subscriptionId"].asString, validate["token"].asString))
        // Both the provider and the app's settings repository now report paid, and the screen has
        // closed back to the tracker.
        assertTrue(SubscriptionStateProvider.getPaymentState())
        assertTrue((app.application as DnevnikApp).settingsRepository.getBackendPaymentState())
        assertEquals(R.id.childrenPositionFragment, app.navigation.currentDestination?.id)
    }
}
