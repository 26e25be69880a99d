package ru.jaltatec.app.ui.main.sections.feed.tracker

import android.content.Context
import android.view.View
import java.util.ArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.ChildrenPositionScreenModule
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.ChildrenPositionPresenter
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.ChildrenPositionRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.ChildrenPositionView
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesFragment
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.payments.view.PayBannerFragment
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/** Where the children are (J41): the children list, the selected child's day of history and the pay banner (J40) when unpaid. */
@RunWith(RobolectricTestRunner::class)
class ChildrenPositionPresenterTest {

    private class RecordingView : ChildrenPositionView {
        var children: List<ChildLocationInfo> = emptyList()
        var personShown: ChildLocationInfo? = null
        var selectPanel: Boolean? = null
        var payBanners = 0
        var emptyHistory: Boolean? = null
        var movedTo: Location? = null
        override fun showChildrenInfo(items: List<ChildLocationInfo>) { children = items }
        override fun displayPersonInfo(childLocationInfo: ChildLocationInfo, locationHistoryDisplayMode: ChildrenPositionPresenter.DisplayHistoryMode) {
            personShown = childLocationInfo
        }
        override fun displaySelectPersonPanel(visibility: Boolean) { selectPanel = visibility }
        override fun displayPayBanner() { payBanners++ }
        override fun displayEmptyHistoryLabel(visibility: Boolean) { emptyHistory = visibility }
        override fun moveToMyPosition(lastLocation: Location) { movedTo = lastLocation }
        override fun showChildLocation(childLocationInfo: ChildLocationInfo, location: Location?, moveCamera: Boolean) {}
        override fun clearChildLocation() {}
        override fun showPlaces(childLocationInfo: ChildLocationInfo) {}
        override fun displayLinkInstruction(childLocationInfo: ChildLocationInfo?) {}
        override fun expandBottomView() {}
        override fun collapseBottomView() {}
        override fun showChildCode(code: String) {}
        override fun showAlertDialog(text: String) {}
        override fun showLocationHistoryOnMap(locations: List<Location>, moveToLastLocation: Boolean, paid: Boolean) {}
        override fun displayHistoryLoadingProgress(status: Boolean) {}
        override fun clearMap() {}
        override fun attachHourlyAdapter() {}
        override fun attachDailyAdapter() {}
        override fun addToLocationHistory(locations: ArrayList<Location>) {}
        override fun scrollToPosition(position: Int) {}
        override fun showState(childLocationInfo: ChildLocationInfo) {}
        override fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo) {}
        override fun triggerScroll() {}
        override fun showError(throwable: Throwable) { throw throwable }
        override fun displayProgress(visibility: Boolean) {}
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
    }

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
        val deps = PresenterDeps("children_position_test", """{"info": {"userId": 7},
            "contextPersons": [{"personId": 11, "firstName": "Ann"}, {"personId": 12, "firstName": "Bob", "reportingPeriodGroup": {"id": 1}}]}""")
        val settings = deps.settings
        settings.setSelectedPerson(settings.getUserContext().contextPersons!![1])
        val presenter = ChildrenPositionScreenModule().provideChildrenPositionPresenter(
            ChildrenPositionRemoteRepositoryImpl(backend.api), settings, deps.retryManager, deps.subscription)
        val view = RecordingView()
        presenter.onAttachView(view, null)

        presenter.requestChildInfo()

        assertEquals("/mobile/v7.0/tracker/users/7/children/location", backend.requests[0].url.encodedPath)
        assertEquals(true, view.selectPanel)
        assertEquals(listOf(12L, 13L, 11L), view.children.map { it.personId })
        assertEquals(listOf(true, false, false), view.children.map { it.selected })
        assertEquals("Bob", view.personShown?.personInfo?.firstName)
        val history = backend.requests[1].url
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/history", history.encodedPath)
        assertEquals(86_399L, history.queryParameter("toTimestamp")!!.toLong() - history.queryParameter("fromTimestamp")!!.toLong())
        assertEquals(true, view.emptyHistory)
        assertEquals(1, view.payBanners)

        presenter.moveToMe()
        assertEquals(41.3, view.movedTo!!.latitude, 0.0)
        // Day mode is paid: the unpaid see the banner again; the reload does not bring it back.
        presenter.changeHistoryDisplayMode()
        presenter.requestChildInfo()
        assertEquals(2, view.payBanners)
    }

    /** J40 as the places screen shows it: as high as its content; close takes it away; "know more" opens Payment for the tracker. */
    @Test
    fun closeTakesTheBannerAwayAndKnowMoreOpensPaymentForTheTracker() {
        val app = openPlaces(backend, PresenterDeps("children_position_test", """{"info": {"userId": 7}}"""))
        val places = app.shownScreen() as PlacesFragment
        // Adding a place shows the banner instead.
        fun banner(): PayBannerFragment {
            places.requireView().findViewById<View>(R.id.addImageView).performClick()
            ShadowLooper.idleMainLooper()
            return places.childFragmentManager.findFragmentByTag("PayBannerFragment") as PayBannerFragment
        }

        val banner = banner()
        assertTrue(banner.requireView().height < places.requireView().height)
        banner.requireView().findViewById<View>(R.id.closeImageView).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(banner.isAdded)

        banner().requireView().findViewById<View>(R.id.knowMoreButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        assertEquals("KidTracker", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)
    }
}
