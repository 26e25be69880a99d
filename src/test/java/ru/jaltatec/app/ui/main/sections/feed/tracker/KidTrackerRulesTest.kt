/*
 * Tests tracker rules without any screen. One test binds hourly and daily history adapters row by
 * row to read which rows an unpaid parent sees locked, then sets paid. Another feeds a places
 * repository a child and zone edits and records every zone list its subject emits. A third shows
 * the children repository keeps its last answer only from a successful load, using a TestBackend
 * whose answer variable can be switched to null to force HTTP 500.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.tracker.data.LocationGroup
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.ChildrenPositionRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.LocationGroupsAdapter
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.LocationsAdapter
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener

/** The rules the kid tracker screens rest on: what an unpaid parent sees of the history, and the caches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KidTrackerRulesTest {

    /**
     * A MaterialComponents-themed context for inflating the adapters' rows.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
    private val clicks = object : FeedItemClickListener {
        override fun feedItemClick(feedItem: FeedItem?, view: android.view.View?, pos: Int?) {}
    }

    /**
     * A point with fixed coordinates and null optional fields; each test varies only the
     * timestamp.
     */
    private fun location(timestamp: Long) = Location(timestamp, 41.3, 69.2, null, null, null, null, null, null, null)
        .apply { pointSize = Location.PointSize.Middle }

    @Test
    fun unpaidHistoryLocksHoursPastTheFourthPointAndDaysPastTheFirst() {
        val parent = FrameLayout(context)
        // An hourly adapter with a no-op load-more callback.
        val hourly = LocationsAdapter(false, clicks, object : LocationsAdapter.LoadMoreCallback { override fun loadMore() {} })
        // Six points an hour apart, newest first.
        hourly.submitList((0 until 6).map { location(1_700_000_000L - it * 3600) })
        // Each position gets a fresh holder bound at that position, so the current paid flag is
        // read on every call.
        fun hourlyLocks() = (0 until hourly.itemCount).map { position ->
            hourly.onCreateViewHolder(parent, 0).also { hourly.onBindViewHolder(it, position) }.locked()
        }
        // Unpaid: points 0–3 are open, and 4 and 5 are locked.
        assertEquals(listOf(false, false, false, false, true, true), hourlyLocks())
        hourly.paid = true
        assertEquals(List(6) { false }, hourlyLocks())

        val daily = LocationGroupsAdapter(false, clicks, object : LocationGroupsAdapter.LoadMoreCallback { override fun loadMore() {} })
        // Three days of four hourly points each, the days 86 400 seconds apart.
        daily.submitList((0 until 3).map { day -> LocationGroup((0 until 4).map { location(1_700_000_000L - day * 86_400 - it * 3600) }) })
        fun dailyLocks() = (0 until daily.itemCount).map { position ->
            daily.onCreateViewHolder(parent, 0).also { daily.onBindViewHolder(it, position) }.locked()
        }
        // Unpaid: only the first day is open.
        assertEquals(listOf(false, true, true), dailyLocks())
        daily.paid = true
        assertEquals(listOf(false, false, false), dailyLocks())
    }

    @Test
    fun placesCacheFollowsZoneEditsButIgnoresTheSameChildHandedAgain() {
        val repository = RemotePlacesRepositoryImpl(TestBackend().api)
        val home = Zone(id = 1, zoneType = "Home", name = "Home", latitude = 41.3, longitude = 69.2)
        val school = Zone(id = 2, zoneType = "School", name = "School", latitude = 41.4, longitude = 69.3)
        // A child whose zones are school then home.
        val child = ChildLocationInfo(7, 11, null, null, listOf(school, home), null, false)
        val shown = mutableListOf<List<Zone>?>()
        // Records the zones of every emission, so the list below also counts the emissions.
        repository.childInfoSubject.subscribe { shown.add(it.zones) }

        repository.updateChildInfo(child)
        val park = Zone(id = 3, zoneType = "Park", name = "Park", latitude = 41.5, longitude = 69.4)
        // Adding appends park at the end of the list.
        repository.addZoneToLocal(park)
        repository.removeZoneFromLocal(home)
        // The same child again (say, the screen shown anew) keeps the edited zones.
        repository.updateChildInfo(child)

        // Three emissions only: the first hand-over, the add and the remove; the repeated child
        // emits nothing.
        assertEquals(listOf(listOf(school, home), listOf(school, home, park), listOf(school, park)), shown)
        // The stored child keeps the edited zones after the same child is handed again.
        assertEquals(listOf(school, park), repository.getChildInfo()?.zones)
    }

    @Test
    fun lastChildrenInfoIsKeptOnlyFromASuccessfulAnswer() {
        // Read at request time; setting it to null below makes the next answer HTTP 500.
        var answer: String? = """{"locationsInfo": [{"code": 7, "personId": 11}]}"""
        val repository = ChildrenPositionRemoteRepositoryImpl(TestBackend { answer }.api)

        val first = repository.getChildInfo(1).blockingGet()
        // The successful answer is kept as the very same object.
        assertSame(first, repository.lastChildrenInfoResponse)

        answer = null
        repository.getChildInfo(1).test().assertError(HttpException::class.java)
        // The failed load leaves the earlier answer in place.
        assertSame(first, repository.lastChildrenInfoResponse)
    }
}
