package ru.jaltatec.app.ui.main.sections.feed.tracker

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.AddPlaceScreenModule
import ru.jaltatec.app.core.di.modules.PlacesScreenModule
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.AddPlaceFragment
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesFragment
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesFragmentArgs
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesView
import ru.jaltatec.app.ui.main.sections.profile.showInMainGraph

/**
 * A child's places: the zones on the map and moving to a tapped one, deleting a zone (J43), the pay banner instead of
 * adding one when unpaid, and adding a place (J44) where the map was dragged to, the server's zone going back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlacesPresentersTest {

    private class RecordingView : PlacesView {
        var zones: List<Zone>? = null
        val shown = mutableListOf<String>()
        override fun showUserZoneList(zoneList: List<Zone>) { zones = zoneList }
        override fun displayPayBanner() { shown.add("pay banner") }
        override fun addPlace(childInfo: ChildLocationInfo) { shown.add("add place") }
        override fun showPlaceLimitDialog() { shown.add("limit") }
        override fun showError(throwable: Throwable) { shown.add("error") }
        override fun canDisplayZonesAndLocations() = false
        override fun showUserZones(zoneList: List<Zone>?) {}
        override fun expandBottomView() {}
        override fun collapseBottomView() {}
        override fun setTitle(title: String) {}
        override fun moveToLocation(latLng: LatLng) {}
        override fun displayProgress(visibility: Boolean) {}
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
    }

    private var online = true
    private val backend = TestBackend { request ->
        when {
            !online -> null
            request.url.encodedPath.endsWith("/zones") ->
                """{"zone": {"id": 30}}"""
            else -> "{}"
        }
    }
    private val deps = PresenterDeps("places_test", """{"info": {"userId": 7}}""")
    private val settings = deps.settings
    private val school = Zone(id = 1, zoneType = "School", name = "School 5", latitude = 41.4, longitude = 69.3)
    private val home = Zone(id = 2, zoneType = "Home", name = "Home", latitude = 41.3, longitude = 69.2)
    private val child = ChildLocationInfo(4, 12, null, null, listOf(home, school), null, true)
    private val view = RecordingView()

    @get:Rule
    val rx = TrampolineSchedulers()

    @After
    fun unpaid() {
        SubscriptionStateProvider.updateBackendPaymentState(false)
    }

    @Test
    fun zoneIsDeletedOnlyOnceTheServerHasAndTheUnpaidGetThePayBannerToAddOne() {
        val presenter = PlacesScreenModule().providePlacesPresenter(RemotePlacesRepositoryImpl(backend.api), settings, deps.retryManager, deps.subscription)
        presenter.displayChildInfo(child)
        presenter.onAttachView(view, null)
        assertEquals(listOf(school, home), view.zones)

        online = false
        presenter.removeZone(home)
        assertEquals(listOf(school, home), view.zones)
        online = true
        presenter.removeZone(home)
        assertEquals("POST", backend.requests.last().method)
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/zones/2/delete", backend.requests.last().url.encodedPath)
        assertEquals(listOf(school), view.zones)

        presenter.addPlace()
        assertEquals(listOf("error", "pay banner"), view.shown)
    }

    @Test
    fun placesScreenDrawsEachZoneOnTheMapAndMovesToATappedOne() {
        val screen = PlacesFragment().apply { arguments = PlacesFragmentArgs.Builder(child).build().toBundle() }
        showInMainGraph(screen) {
            if (it is PlacesFragment) it.presenter = PlacesScreenModule().providePlacesPresenter(RemotePlacesRepositoryImpl(backend.api), settings, deps.retryManager, deps.subscription)
        }
        ShadowLooper.idleMainLooper()
        // The map starts on the zone with the smallest id.
        assertEquals(41.4, screen.googleMap!!.cameraPosition.target.latitude, 1e-9)

        screen.requireView().findViewById<RecyclerView>(R.id.ratingRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(41.3, screen.googleMap!!.cameraPosition.target.latitude, 1e-9)
        assertEquals(69.2, screen.googleMap!!.cameraPosition.target.longitude, 1e-9)
    }

    @Test
    fun aPaidParentsNewPlaceIsSavedWhereTheMapWasDraggedTo() {
        // Paid, as only a test may set it: the places screen opens the new place.
        SubscriptionStateProvider.updateBackendPaymentState(true)
        val places = PlacesScreenModule().providePlacesPresenter(RemotePlacesRepositoryImpl(backend.api), settings, deps.retryManager, deps.subscription)
        places.displayChildInfo(child)
        places.onAttachView(view, null)
        places.addPlace()
        assertEquals(listOf("add place"), view.shown)

        val screen = AddPlaceFragment().apply { arguments = bundleOf("ChildLocationInfo" to child) }
        showInMainGraph(screen) {
            if (it is AddPlaceFragment) it.presenter = AddPlaceScreenModule().provideAddPlacePresenter(RemotePlacesRepositoryImpl(backend.api), settings, deps.retryManager)
        }
        ShadowLooper.idleMainLooper()
        val mapView = screen.requireView().findViewById<MapView>(R.id.map)
        lateinit var map: GoogleMap
        mapView.getMapAsync { map = it }
        ShadowLooper.idleMainLooper()
        // The map opens on the child's first zone.
        assertEquals(41.4, map.cameraPosition.target.latitude, 1e-9)

        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f).forEach {
            mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, it.first, it.second, 300f, 0))
        }
        ShadowLooper.idleMainLooper()
        val target = map.cameraPosition.target

        screen.requireView().findViewById<View>(R.id.furtherButton).performClick()
        ShadowLooper.idleMainLooper()
        screen.requireView().findViewById<EditText>(R.id.nameTextView).setText("Park")
        var returned: Zone? = null
        screen.parentFragmentManager.setFragmentResultListener("ZONE_RESULT", screen) { _, it -> returned = it.getSerializable("Zone") as Zone }
        screen.requireView().findViewById<View>(R.id.completeButton).performClick()
        val zone = backend.body(backend.requests.last())
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/zones", backend.requests.last().url.encodedPath)
        assertEquals(listOf("Park", target.latitude, target.longitude), listOf(zone["name"].asString, zone["latitude"].asDouble, zone["longitude"].asDouble))
        // The server's zone goes back to the places screen.
        assertEquals(30L, returned?.id)
    }
}
