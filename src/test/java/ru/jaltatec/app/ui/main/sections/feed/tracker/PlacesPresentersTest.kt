/*
 * Holds shared tracker helpers and the places tests. openTracker shows a feed with one internal
 * banner and taps it. While the screens are created, it gives each tracker fragment a presenter
 * built by its real DI module over the fake backend's API. openPlaces goes one screen further to
 * the places list, and assertShown polls a value while idling the main looper. The test class
 * shares one backend whose `online` flag turns every answer into null. Because one test sets the
 * paid state through SubscriptionStateProvider itself, an @After resets it to unpaid.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.AddPlaceScreenModule
import ru.jaltatec.app.core.di.modules.ChildrenPositionScreenModule
import ru.jaltatec.app.core.di.modules.LinkChildScreenModule
import ru.jaltatec.app.core.di.modules.PlacesScreenModule
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.FeedScreen
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.ChildrenPositionRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.LinkChildRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.ChildrenPositionFragment
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.LinkChildFragment
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.AddPlaceFragment
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesFragment
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedBannerHolder
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen

/**
 * Starts the app's MainActivity and opens the kid tracker as the user does: a feed banner linking to it, tapped. The
 * tracker's screens get presenters their modules build over [backend]; [created] sees each fragment too.
 */
fun openTracker(backend: TestBackend, deps: PresenterDeps, created: (Fragment) -> Unit = {}): MainActivity {
    // The banner's internal link names ChildrenPositionScreen; the lambda is handed each fragment
    // as it is created.
    val feed = FeedScreen("""{"feed": [{"type": "Banner", "timeStamp": 1, "content": {"bannerId": "tracker",
        "linkType": "Internal", "internalLink": "ChildrenPositionScreen"}}]}""") {
        // The when has no else, so fragments outside the tracker get no presenter from here.
        when (it) {
            is ChildrenPositionFragment -> it.presenter = ChildrenPositionScreenModule().provideChildrenPositionPresenter(
                ChildrenPositionRemoteRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription)
            is LinkChildFragment -> it.presenter = LinkChildScreenModule().providesLinkChildPresenter(
                LinkChildRemoteRepositoryImpl(backend.api), deps.settings, deps.retryManager)
            is PlacesFragment -> it.presenter = PlacesScreenModule().providePlacesPresenter(
                RemotePlacesRepositoryImpl(backend.api), deps.settings, deps.retryManager, deps.subscription)
            is AddPlaceFragment -> it.presenter = AddPlaceScreenModule().provideAddPlacePresenter(
                RemotePlacesRepositoryImpl(backend.api), deps.settings, deps.retryManager)
        }
        // Runs after the presenter is set, so a caller's hook sees the fragment already wired.
        created(it)
    }
    // single() fails unless exactly one banner row is shown; the click follows the banner's
    // internal link.
    feed.rows<FeedBannerHolder>().single().viewBinding.bannerImageView.performClick()
    // Lets the navigation to the tracker run before the activity is returned.
    ShadowLooper.idleMainLooper()
    return feed.app
}

/** The kid tracker ([openTracker]), then its add button: its navigation opens the selected child's places. */
fun openPlaces(backend: TestBackend, deps: PresenterDeps): MainActivity {
    // The tracker screen must be shown before its add button can be found.
    val app = openTracker(backend, deps)
    (app.shownScreen() as ChildrenPositionFragment).requireView().findViewById<View>(R.id.addImageView).performClick()
    // Runs the navigation that the click posted, so the destination check below sees the new
    // screen.
    ShadowLooper.idleMainLooper()
    // Fails here, inside the helper, if the add button led elsewhere, rather than later in a
    // caller's test.
    assertEquals(R.id.placesFragment, app.navigation.currentDestination?.id)
    return app
}

/** Asserts that [shown] gives [expected], once the main looper has run what a list's diff (worked out off it) posted. */
fun <T> assertShown(expected: T, shown: () -> T) {
    // A five second wall-clock deadline on the polling.
    val end = System.currentTimeMillis() + 5_000
    // Each round idles the main looper and then reads shown(). It sleeps 10 ms between rounds
    // because the diff is worked out off the main thread and posts later, so a single idle can
    // come too early. For example, after a delete the list reads [1, 2] until the diff lands and
    // then [1].
    while (ShadowLooper.idleMainLooper().let { shown() } != expected && System.currentTimeMillis() < end) Thread.sleep(10)
    // After the deadline, this reports the last value seen as the failure.
    assertEquals(expected, shown())
}

/**
 * A child's places on their screen: deleting a zone (J43) only once the server has, the zones on the map and moving to
 * a tapped one, and adding a place (J44) where the map was dragged to, the server's zone going back to the places.
 */
@RunWith(RobolectricTestRunner::class)
class PlacesPresentersTest {

    /**
     * When false, every request gets null, whatever its path.
     */
    private var online = true
    private val backend = TestBackend { request ->
        when {
            !online -> null
            // One child, 12, whose zones come Home (id 2) first, then School (id 1).
            request.url.encodedPath.endsWith("/children/location") -> """{"locationsInfo": [{"code": 4, "personId": 12,
                "context": {"hasFullGeoAccess": true}, "zones": [
                {"id": 2, "zoneType": "Home", "name": "Home", "latitude": 41.3, "longitude": 69.2},
                {"id": 1, "zoneType": "School", "name": "School 5", "latitude": 41.4, "longitude": 69.3}]}]}"""
            request.url.encodedPath.endsWith("/history") -> """{"locations": []}"""
            // Any path ending in /zones, which is where a new place is posted, gets back zone 30
            // named Park.
            request.url.encodedPath.endsWith("/zones") -> """{"zone": {"id": 30, "name": "Park"}}"""
            else -> "{}"
        }
    }
    /**
     * Only userId 7, which appears in the paths asserted below.
     */
    private val deps = PresenterDeps("places_test", """{"info": {"userId": 7}}""")
    /**
     * These mirror the JSON zones so they can be compared with the navigation argument.
     */
    private val school = Zone(id = 1, zoneType = "School", name = "School 5", latitude = 41.4, longitude = 69.3)
    private val home = Zone(id = 2, zoneType = "Home", name = "Home", latitude = 41.3, longitude = 69.2)

    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * Runs after every test, since the paid state set in one test would otherwise carry into the
     * next.
     */
    @After
    fun unpaid() {
        SubscriptionStateProvider.updateBackendPaymentState(false)
    }

    @Test
    fun zoneIsDeletedOnlyOnceTheServerHas() {
        val app = openPlaces(backend, deps)
        val screen = app.shownScreen() as PlacesFragment
        // Zone ids in adapter order.
        fun zoneIds() = screen.adapter.currentList.map { (it as Zone).id }
        fun deleteHome() {
            val list = screen.requireView().findViewById<RecyclerView>(R.id.ratingRecyclerView)
            // Row 1 is Home (id 2), since the list puts School first; clicking its bottomWrapper
            // is the delete used here.
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.bottomWrapper).performClick()
            ShadowLooper.idleMainLooper()
        }
        // The list orders School (1) before Home (2), though the server sent Home first.
        assertShown(listOf(1L, 2L)) { zoneIds() }

        // Offline, the delete request gets null.
        online = false
        deleteHome()
        // The row stays, and the snackbar shows the support message.
        assertEquals(listOf(1L, 2L), zoneIds())
        assertEquals(screen.getString(R.string.wrong_data_call_support), app.findViewById<TextView>(R.id.snackbar_text).text.toString())
        online = true
        deleteHome()
        // The delete is a POST to zones/2/delete; it gets the "{}" fallback, and Home leaves the
        // list only after this request.
        assertEquals("POST /mobile/v7.0/tracker/users/7/children/12/zones/2/delete", backend.calls().last())
        assertShown(listOf(1L)) { zoneIds() }
    }

    @Test
    fun placesScreenDrawsEachZoneOnTheMapAndMovesToATappedOne() {
        val app = openPlaces(backend, deps)
        val screen = app.shownScreen() as PlacesFragment
        // The argument keeps the server's order, home then school, unlike the list.
        assertEquals(listOf(home, school), (app.navigation.currentBackStackEntry?.arguments?.getSerializable("ChildLocationInfo") as ChildLocationInfo).zones)
        // The map starts on the zone with the smallest id.
        assertEquals(41.4, screen.googleMap!!.cameraPosition.target.latitude, 1e-9)

        // Row 1 is Home, at latitude 41.3 and longitude 69.2.
        screen.requireView().findViewById<RecyclerView>(R.id.ratingRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(41.3, screen.googleMap!!.cameraPosition.target.latitude, 1e-9)
        assertEquals(69.2, screen.googleMap!!.cameraPosition.target.longitude, 1e-9)
    }

    @Test
    fun aPaidParentsNewPlaceIsSavedWhereTheMapWasDraggedTo() {
        val app = openPlaces(backend, deps)
        // Paid (as only a test may set it, once the screens' components have read the unpaid settings): the places
        // screen's add button opens the new place for the child.
        SubscriptionStateProvider.updateBackendPaymentState(true)
        // This is the places screen's add button, not the tracker's button that opened this
        // screen.
        app.shownScreen().requireView().findViewById<View>(R.id.addImageView).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.addPlaceFragment, app.navigation.currentDestination?.id)
        // The add screen is handed child 12.
        assertEquals(12L, (app.navigation.currentBackStackEntry?.arguments?.getSerializable("ChildLocationInfo") as ChildLocationInfo).personId)
        val screen = app.shownScreen() as AddPlaceFragment

        val mapView = screen.requireView().findViewById<MapView>(R.id.map)
        lateinit var map: GoogleMap
        // The map arrives through a callback run on the main looper; lateinit throws below if it
        // never came.
        mapView.getMapAsync { map = it }
        ShadowLooper.idleMainLooper()
        // The map opens on the child's zone with the smallest id.
        assertEquals(41.4, map.cameraPosition.target.latitude, 1e-9)

        val time = SystemClock.uptimeMillis()
        // A drag from x 300 to x 100 at y 300 moves the camera; the test only reads wherever it
        // ended.
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f).forEach {
            mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, it.first, it.second, 300f, 0))
        }
        ShadowLooper.idleMainLooper()
        // Read after the drag, so the saved place can be compared with it.
        val target = map.cameraPosition.target

        // furtherButton leads to the name field, then completeButton sends the place.
        screen.requireView().findViewById<View>(R.id.furtherButton).performClick()
        ShadowLooper.idleMainLooper()
        screen.requireView().findViewById<EditText>(R.id.nameTextView).setText("Park")
        screen.requireView().findViewById<View>(R.id.completeButton).performClick()
        ShadowLooper.idleMainLooper()
        // The last request's body, parsed as a JSON object.
        val zone = backend.body(backend.requests.last())
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/zones", backend.requests.last().url.encodedPath)
        // The name and coordinates sent equal the dragged camera target.
        assertEquals(listOf("Park", target.latitude, target.longitude), listOf(zone["name"].asString, zone["latitude"].asDouble, zone["longitude"].asDouble))
        // Back on the places screen, its list drawing the server's zone after the child's (the school first, then by id).
        assertEquals(R.id.placesFragment, app.navigation.currentDestination?.id)
        // The rows are read from laid-out child views, not from the adapter.
        val places = app.shownScreen().requireView().findViewById<RecyclerView>(R.id.ratingRecyclerView)
        // Park (id 30) comes from the server's answer and is drawn after the child's two zones.
        assertShown(listOf("School 5", "Home", "Park")) { places.children.map { it.findViewById<TextView>(R.id.name).text.toString() }.toList() }
    }
}
