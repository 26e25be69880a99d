/*
 * Runs the tracker's children-position and places screens against a TestBackend that answers by
 * path suffix. Every path other than children/location and history gets HTTP 500. The first test
 * stores a selected child and opens the tracker. It then checks the order of requests, the list
 * order and selection, the one-day history window, the map camera and the pay banner across a mode
 * switch and a reload. The second test checks the places screen's banner height, its close button
 * and its link to the payment screen. Settings come from PresenterDeps with user id 7, so every
 * tracker path is under users/7.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker

import android.view.View
import com.google.android.gms.maps.GoogleMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.databinding.FragmentChildrenPositionBinding
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.ChildrenPositionFragment
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesFragment
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.payments.view.PayBannerFragment
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/**
 * Where the children are (J41) on the tracker screen: the children list, the selected child's day of history, moving the
 * map to them, and the pay banner (J40) when unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class ChildrenPositionPresenterTest {

    /**
     * Three children: 11 with geo access but no last location, 12 with a last location at 41.3,
     * 69.2, and 13 with no context at all.
     */
    private val backend = TestBackend { request ->
        when {
            request.url.encodedPath.endsWith("/children/location") -> """{"locationsInfo": [
                {"code": 1, "personId": 11, "context": {"hasFullGeoAccess": true}},
                {"code": 2, "personId": 12, "context": {"hasFullGeoAccess": true},
                 "lastLocation": {"timestamp": 1700000000, "latitude": 41.3, "longitude": 69.2}},
                {"code": 3, "personId": 13}]}"""
            request.url.encodedPath.endsWith("/history") -> """{"locations": []}"""
            else -> null
        }
    }

    @get:Rule
    val rx = TrampolineSchedulers()

    @Test
    fun theStoredPersonIsSelectedFirstItsDayOfHistoryLoadedAndThePayBannerShownOnce() {
        // User 7 with two context persons; only Bob (12) has a reporting period group.
        val deps = PresenterDeps("children_position_test", """{"info": {"userId": 7},
            "contextPersons": [{"personId": 11, "firstName": "Ann"}, {"personId": 12, "firstName": "Bob", "reportingPeriodGroup": {"id": 1}}]}""")
        // Index 1 is Bob, so person 12 is the stored selection.
        deps.settings.setSelectedPerson(deps.settings.getUserContext().contextPersons!![1])
        val tracker = openTracker(backend, deps).shownScreen() as ChildrenPositionFragment
        val screen = FragmentChildrenPositionBinding.bind(tracker.requireView())
        fun banner() = tracker.childFragmentManager.findFragmentByTag("PayBannerFragment")

        // The children list is the first request.
        assertEquals("/mobile/v7.0/tracker/users/7/children/location", backend.requests[0].url.encodedPath)
        assertEquals(View.VISIBLE, screen.appBar.visibility)
        // The stored person 12 is listed first and is the only one selected, followed by 13 and
        // then 11.
        assertShown(listOf(12L to true, 13L to false, 11L to false)) {
            (screen.personRecyclerView.adapter as FeedAdapter).currentList.map { (it as ChildLocationInfo).personId to it.selected }
        }
        // The bottom sheet shows the name from the user context, not from the location answer.
        assertEquals("Bob", screen.bottomSh.nameTextView.text.toString())
        // The second request is the history of the selected child.
        val history = backend.requests[1].url
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/history", history.encodedPath)
        // The window is one day less one second: 24·3600−1 = 86 399 seconds between its bounds.
        assertEquals(86_399L, history.queryParameter("toTimestamp")!!.toLong() - history.queryParameter("fromTimestamp")!!.toLong())
        // The history answer has no locations, so the empty text shows.
        assertEquals(View.VISIBLE, screen.bottomSh.emptyHistoryTextView.visibility)
        // Opening the screen for an unpaid user already adds the banner.
        val firstBanner = banner()!!

        lateinit var map: GoogleMap
        // Keeps the map once it is ready, so its camera can be read after the click.
        screen.map.getMapAsync { map = it }
        screen.myPositionImageView.performClick()
        ShadowLooper.idleMainLooper()
        // The camera moved to child 12's last location, latitude 41.3.
        assertEquals(41.3, map.cameraPosition.target.latitude, 0.0)
        // Day mode is paid: the unpaid see the banner again; the reload does not bring it back.
        screen.bottomSh.changeLayoutButton.performClick()
        ShadowLooper.idleMainLooper()
        val dayBanner = banner()!!
        // Switching mode adds a new banner rather than reusing the first one.
        assertNotSame(firstBanner, dayBanner)
        screen.childrenPositionToolbar.menu.performIdentifierAction(R.id.refresh, 0)
        ShadowLooper.idleMainLooper()
        // The refresh sends a second children-location request.
        assertEquals(2, backend.requests.count { it.url.encodedPath.endsWith("/children/location") })
        // The reload leaves the banner from the mode switch in place.
        assertSame(dayBanner, banner())
    }

    /** J40 as the places screen shows it: as high as its content; close takes it away; "know more" opens Payment for the tracker. */
    @Test
    fun closeTakesTheBannerAwayAndKnowMoreOpensPaymentForTheTracker() {
        // No context persons; only the user id is needed for the paths.
        val app = openPlaces(backend, PresenterDeps("children_position_test", """{"info": {"userId": 7}}"""))
        val places = app.shownScreen() as PlacesFragment
        // Adding a place shows the banner instead.
        fun banner(): PayBannerFragment {
            places.requireView().findViewById<View>(R.id.addImageView).performClick()
            ShadowLooper.idleMainLooper()
            return places.childFragmentManager.findFragmentByTag("PayBannerFragment") as PayBannerFragment
        }

        val banner = banner()
        // The banner takes the height of its content, less than the whole places view.
        assertTrue(banner.requireView().height < places.requireView().height)
        banner.requireView().findViewById<View>(R.id.closeImageView).performClick()
        ShadowLooper.idleMainLooper()
        // Close removes the banner fragment.
        assertFalse(banner.isAdded)

        // A fresh banner from a second tap; its know-more button navigates.
        banner().requireView().findViewById<View>(R.id.knowMoreButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        // The payment destination receives KidTracker as its callingScreenName argument.
        assertEquals("KidTracker", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)
    }
}
