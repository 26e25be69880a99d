/*
 * Loads the signed-in user's children with their location info, picks one child, and pages that
 * child's location history backwards one calendar day per request into an hourly list adapter and
 * a day-grouped adapter. Control runs from requestChildInfo to handleChildInfoResponse and
 * onPersonSelected, then through loadLocationHistoryNextChunk and requestPersonLocationHistory to
 * handleLocationHistoryResponse, which keeps calling loadMore until enough points have built up.
 * All steps share selectedChildLocationInfo, loadedLocations, lastLoadedTime and the two history
 * flags. Scroll callbacks from the RecyclerView then pick which loaded points go on the map,
 * capping them at freeLocationsCount and showing the pay banner when the user has not paid.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.presenter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.FullScreenBanner
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.core.networking.responses.ChildInfoResponse
import ru.jaltatec.app.core.networking.responses.ChildrenLocationHistoryResponse
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.clearTime
import ru.jaltatec.app.ui.main.sections.feed.tracker.data.LocationGroup
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.ChildrenPositionRemoteRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.ChildrenPositionView
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.LocationGroupViewHolder
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.LocationGroupsAdapter
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.LocationHistoryLayoutInteractor
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.LocationViewHolder
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.LocationsAdapter
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.PaymentDependsHolder
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.payments.view.PayBannerFragment

/**
 * Passes itself to both adapters as their load-more callback, and acts as the listener for the pay
 * banner being closed.
 */
class ChildrenPositionPresenter(
    val remoteRepository: ChildrenPositionRemoteRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository,
    val subscriptionStateProvider: ISubscriptionStateProvider
):
    BasePresenter<ChildrenPositionView>(),
    LocationsAdapter.LoadMoreCallback,
    LocationGroupsAdapter.LoadMoreCallback,
    PayBannerFragment.CloseListener, FeedItemClickListener {

    val hourlyAdapter = LocationsAdapter(false, this, this, 10L)
    val dailyAdapter = LocationGroupsAdapter(false, this, this, 5L)
    var paid = false
    private var selectedChildLocationInfo: ChildLocationInfo? = null

    /**
     * Blocks both a new child-info request and a second history request while a history request is
     * running, so at most one history request is ever in flight.
     */
    @Volatile
    private var historyLoadingInProgress = false
    /**
     * Set when a history response has a null or empty location list. After that, loadMore does
     * nothing until another linked child is selected.
     */
    private var locationHistoryEndFinded = false
    private var locationHistoryDisplayMode = DisplayHistoryMode.ByHour
    private var loadedLocations = arrayListOf<Location>()
    /**
     * Epoch seconds inside the calendar day that the next history request will cover. It starts at
     * the current time, so the first request fetches today.
     */
    private var lastLoadedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
    private var displayPayBannerOnFirstStart = true
    /**
     * While fewer points than this have built up and the end has not been reached, another earlier
     * day is fetched before the adapters are updated.
     */
    private val initialSetMinSize = 10
    /**
     * The number of points an unpaid user may see on the map, both in a locked day group and in
     * the hourly visible area.
     */
    private val freeLocationsCount = 6
    val tag = "ChildrenPosPrsntr"
    /**
     * Experiment ids already shown, so a given banner is shown and tracked at most once for each
     * presenter instance.
     */
    private val shownBanners = mutableSetOf<String>()

    /**
     * Reads the payment state again and empties both lists, then reloads the children so that
     * locked items are rebuilt with the new flag.
     */
    fun checkPaymentStateChanged() {
        paid = getPayState()

        hourlyAdapter.paid = paid
        dailyAdapter.paid = paid
        hourlyAdapter.submitList(emptyList())
        dailyAdapter.submitList(emptyList())

        requestChildInfo()
    }

    /**
     * Shows the stored banner only when its trigger matches the name of the given trigger and its
     * image is already preloaded. If no banner is stored, or it has no trigger, nothing happens.
     */
    fun checkFullScreenBannerShownTrigger(trigger: FullScreenBanner.ShownTrigger) {
        settingsRepository.userContext.fullScreenBanner?.let { banner ->
            if (banner.banner?.triggerToShow != trigger.name) return
            if (settingsRepository.getFullScreenBannerImagePreloaded(banner.banner?.image.orEmpty())) {
                showFullScreenBanner(banner)
            }
        }
    }

    private fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo) {
        // A banner without an experiment id is never shown, because the id is what de-duplicates
        // it.
        val id = fullScreenBannerInfo.experimentId ?: return
        if (shownBanners.contains(id)) return
        shownBanners.add(id)
        trackFullScreenBannerShown(id)
        view?.showFullScreenBanner(fullScreenBannerInfo)
    }

    private fun trackFullScreenBannerShown(bannerExperimentId: String) {
        // The tracking call is fire-and-forget. Failures go to retryManager, and any final error
        // is swallowed.
        compositeDisposable.add(
            remoteRepository.trackFullScreenBannerShown(bannerExperimentId)
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .subscribe({}, {})
        )
    }

    fun requestChildInfo() {
        if (historyLoadingInProgress) return
        // Clearing the selection makes sure that onPersonSelected does not stop early on the
        // re-chosen child, so that child's history reloads from today.
        selectedChildLocationInfo = null
        // If there is no user id, no request is made and the view is left as it is.
        val userId = settingsRepository.userContext.info?.userId ?: return
        compositeDisposable.add(
            remoteRepository.getChildInfo(userId = userId)
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe(
                    { handleChildInfoResponse(response = it) },
                    { handleChildInfoError(throwable = it) }
                )
        )
    }

    private fun handleChildInfoResponse(response: ChildInfoResponse) {
        paid = getPayState()
        val personInfo = settingsRepository.lastSelectedPerson()

        // The person picker is offered only when more than one child comes back.
        view?.displaySelectPersonPanel(response.locationsInfo.size > 1)

        // Entries without a personId keep their selected flag and personInfo unchanged.
        response.locationsInfo.forEach {
            it.personId?.let { personId ->
                it.selected = it.personId == personInfo?.personId
                it.personInfo = settingsRepository.userContext.contextPersons?.find { person -> person.personId == it.personId }
            }
        }

        if (response.locationsInfo.isNotEmpty()) {
            // The last selected person from settings is used unless a selection with personInfo
            // already exists. If no entry matches it, the first entry is chosen and flagged as
            // selected.
            val personInfoToSelect =
                selectedChildLocationInfo?.personInfo ?: personInfo
            val someoneHasAlreadyBeenSelected =
                response.locationsInfo.any { it.personInfo == personInfoToSelect }
            if (someoneHasAlreadyBeenSelected) {
                val coincidental =
                    response.locationsInfo.first { it.personInfo == personInfoToSelect }
                onPersonSelected(coincidental)
            } else {
                onPersonSelected(response.locationsInfo.first())
                // The flag is set after the call so that the sort below puts this first entry at
                // the top of the list.
                response.locationsInfo.first().selected = true
            }
        } else {
            selectedChildLocationInfo?.let {
                onPersonSelected(it)
            }
        }

        // Booleans sort with false first, so the selected entry comes first, unlinked entries come
        // before linked ones, and status 3 is pushed back only among entries that tie on the first
        // two keys. Example: a selected linked child, then an unlinked child, then a linked child.
        val sortedLocationsInfo = response.locationsInfo.sortedWith(
            compareBy<ChildLocationInfo>(
                { !it.selected },
                { it.isLinked() },
                { it.statusId == 3L } // Unknown state to end of list
            )
        )

        view?.showChildrenInfo(
            sortedLocationsInfo
        )
    }

    private fun handleChildInfoError(throwable: Throwable) {
        view?.showError(throwable)
    }

    /**
     * Unlinked children are still displayed, but they do not become the selection and no history
     * is requested for them. Picking the child that is already selected does nothing at all.
     */
    fun onPersonSelected(childLocationInfo: ChildLocationInfo) {
        if (selectedChildLocationInfo == childLocationInfo) return
        if (childLocationInfo.isLinked()) {
            selectedChildLocationInfo = childLocationInfo
            // Paging restarts from today, and the old points, the list contents and the map are
            // cleared before the first chunk is requested.
            lastLoadedTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            markPersonAsSelected(childLocationInfo = childLocationInfo)
            clearLocationHistory()
            locationHistoryEndFinded = false
            view?.clearMap()
            loadLocationHistoryNextChunk()
            // The pay banner appears at most once for each presenter instance, on the first linked
            // selection made while unpaid.
            if (displayPayBannerOnFirstStart && !getPayState()) {
                displayPayBannerOnFirstStart = false
                view?.displayPayBanner()
            }
        }
        view?.displayPersonInfo(childLocationInfo, locationHistoryDisplayMode)
        view?.showState(childLocationInfo)
    }

    private fun clearLocationHistory() {
        loadedLocations.clear()
        hourlyAdapter.submitList(emptyList())
        dailyAdapter.submitList(emptyList())
    }

    private fun markPersonAsSelected(childLocationInfo: ChildLocationInfo) {
        // Rebuilds the entries from the repository's cached last response as copies, flagging the
        // one whose code matches. Unlike handleChildInfoResponse, it does not re-sort them.
        view?.showChildrenInfo(remoteRepository.lastChildrenInfoResponse?.locationsInfo?.map {
            it.copy(selected = it.code == childLocationInfo.code)
        }.orEmpty())
    }

    override fun loadMore() {
        if (!locationHistoryEndFinded) {
            loadLocationHistoryNextChunk()
        }
    }

    private fun loadLocationHistoryNextChunk() {
        // The window starts at dateFrom, which is lastLoadedTime with clearTime applied in the
        // device's default time zone. dateTo is one day later minus one second, so each request
        // covers one calendar day.
        val dateFrom = Calendar.getInstance().apply {
            timeInMillis = TimeUnit.SECONDS.toMillis(lastLoadedTime)
            clearTime()
        }

        // last second of the same day
        val dateTo = Calendar.getInstance().apply {
            timeInMillis = dateFrom.timeInMillis
            add(Calendar.DAY_OF_MONTH, +1)
            add(Calendar.SECOND, -1)
        }

        val timestampFrom = TimeUnit.MILLISECONDS.toSeconds(dateFrom.timeInMillis)
        val timestampTo = TimeUnit.MILLISECONDS.toSeconds(dateTo.timeInMillis)

        val userId = settingsRepository.userContext.info?.userId
        val personId = selectedChildLocationInfo?.personId

        // If there is no user id, or the selected child has no personId, no request is made.
        if (userId != null && personId != null) {
            requestPersonLocationHistory(
                userId = userId,
                personId = personId,
                fromDateSeconds = timestampFrom,
                toDateSeconds = timestampTo
            )
        }
    }

    private fun requestPersonLocationHistory(
        userId: Long,
        personId: Long,
        fromDateSeconds: Long,
        toDateSeconds: Long
    ) {
        // Extra calls while a request is running are dropped, not queued.
        if (historyLoadingInProgress) return
        compositeDisposable.add(
            remoteRepository.getPersonLocationHistory(
                userId = userId,
                childrenId = personId,
                fromTime = fromDateSeconds,
                toTime = toDateSeconds
            )
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    historyLoadingInProgress = true
                    view?.displayHistoryLoadingProgress(true)
                }
                .doOnEvent { _, _ ->
                    historyLoadingInProgress = false
                    // The flag is cleared in doOnEvent, which RxJava runs before passing the
                    // result to the subscribe handler. That is why handleLocationHistoryResponse
                    // can start the next chunk at once through loadMore.
                    view?.displayHistoryLoadingProgress(false)
                }
                .doOnDispose {
                    // Disposal (for example, clearing compositeDisposable) also resets the flag so
                    // that later requests are not blocked for good.
                    historyLoadingInProgress = false
                    view?.displayHistoryLoadingProgress(false)
                }
                .subscribe(
                    { handleLocationHistoryResponse(response = it) },
                    { handleLocationHistoryError(throwable = it) }
                )
        )
    }

    private fun handleLocationHistoryResponse(response: ChildrenLocationHistoryResponse) {
        val paid = getPayState()
        // Paging stops at the first day whose response is null or empty.
        locationHistoryEndFinded = response.locations?.isEmpty() ?: true
        // Null timestamps count as 0. With an empty response the oldest time is 0, but the end
        // flag already stops any further loading.
        val oldestLoadedTime = response.locations?.minByOrNull { it.timestamp ?: 0L }?.timestamp ?: 0L
        // The next chunk is the day before the oldest returned point. Example: if the oldest point
        // is 08:00 on day D, lastLoadedTime becomes 08:00 on day D-1, and the next window is all
        // of day D-1.
        val dateToLoad = Calendar.getInstance().apply {
            timeInMillis = TimeUnit.SECONDS.toMillis(oldestLoadedTime)
            add(Calendar.DAY_OF_MONTH, -1)
        }
        lastLoadedTime = TimeUnit.MILLISECONDS.toSeconds(dateToLoad.timeInMillis)
        // Points from every chunk build up here and are not de-duplicated.
        response.locations?.let { loadedLocations.addAll(it) }
        // The list is sorted newest first, which the index-based point sizes and the day order of
        // the groups rely on.
        if (loadedLocations.size > 1) loadedLocations.sortByDescending { it.timestamp }
        setPointSize(loadedLocations)
        selectedChildLocationInfo?.let {
            setZones(loadedLocations, it)
        }

        // The adapters are updated only once enough points exist or the end is reached. Example: 4
        // points today plus 3 yesterday is 7, which is below 10, so the day before yesterday is
        // fetched next.
        if (loadedLocations.size < initialSetMinSize && !locationHistoryEndFinded) {
            loadMore()
        } else {
            updateHourlyAdapter(locations = loadedLocations, paid = paid)
            updateDailyAdapter(locationGroups = groupLocationsByDay(loadedLocations), paid = paid)
            view?.triggerScroll()
        }
        // The empty label reflects all points loaded so far, not just this chunk.
        view?.displayEmptyHistoryLabel(loadedLocations.isEmpty())
    }

    private fun handleLocationHistoryError(throwable: Throwable) {
        view?.showError(throwable)
    }

    private fun groupLocationsByDay(locations: ArrayList<Location>): ArrayList<LocationGroup> {
        // A LinkedHashMap keeps the days in first-seen order, so a newest-first input gives the
        // newest day first. Points keep their order within a day.
        val locationsMap = LinkedHashMap<Int, MutableList<Location>>()

        locations.forEach { location ->
            val key = DateFormat.dayOfYear(location.timestamp ?: 0L)
            val curList = locationsMap.getOrPut(key) { arrayListOf() }
            curList.add(location)
        }

        val groups = arrayListOf<LocationGroup>()
        locationsMap.forEach {
            groups.add(LocationGroup(it.value))
        }

        return groups
    }

    private fun updateHourlyAdapter(locations: ArrayList<Location>, paid: Boolean) {
        hourlyAdapter.paid = paid
        hourlyAdapter.submitList(locations)
    }

    private fun updateDailyAdapter(locationGroups: ArrayList<LocationGroup>, paid: Boolean) {
        dailyAdapter.paid = paid
        dailyAdapter.submitList(locationGroups)
    }

    private fun setPointSize(locations: List<Location>) {
        locations.forEachIndexed { index, location ->
            location.pointSize = when (index % 3) {
                0 -> Location.PointSize.Middle
                else -> Location.PointSize.Small
            }
        }
    }

    /**
     * Each point gets the selected child's zones when that child has any. Otherwise the points are
     * left as they are.
     */
    private fun setZones(locations: List<Location>, locationInfo: ChildLocationInfo) {
        locations.forEach { location ->
            locationInfo.zones?.let { location.setZoneByZoneId(it) }
        }
    }

    fun moveToMe() {
        // Does nothing when no child is selected or the child has no last location.
        val userPosition = selectedChildLocationInfo?.lastLocation ?: return
        view?.moveToMyPosition(lastLocation = userPosition)
    }

    fun openLinkChildrenActivity() {
        view?.displayLinkInstruction(childLocationInfo = selectedChildLocationInfo)
    }

    fun changeHistoryDisplayMode() {
        // The helper that runs attaches the other adapter and returns the mode that becomes
        // current.
        locationHistoryDisplayMode = when (locationHistoryDisplayMode) {
            DisplayHistoryMode.ByHour -> displayHistoryByDay()
            DisplayHistoryMode.ByDay -> displayHistoryByHour()
        }
    }

    private fun displayHistoryByHour() : DisplayHistoryMode {
        selectedChildLocationInfo?.let {
            view?.showState(it)
        }
        view?.attachHourlyAdapter()
        return DisplayHistoryMode.ByHour
    }

    /**
     * The pay banner is shown each time an unpaid user switches to the daily view, not just the
     * first time.
     */
    private fun displayHistoryByDay(): DisplayHistoryMode {
        view?.attachDailyAdapter()
        val paid = getPayState()
        if (!paid) view?.displayPayBanner()
        return DisplayHistoryMode.ByDay
    }

    /**
     * If the item at the center is a payment-gated holder that is locked, the pay banner is shown
     * and the list scrolls back to the top, so locked items cannot stay centered.
     */
    private fun locationHistoryScrolled(recyclerView: RecyclerView) {
        val layoutManger = recyclerView.layoutManager
        if (layoutManger is LocationHistoryLayoutInteractor) {
            val centralItemPos = layoutManger.centralItem
            val lockedItem = centralItemPos?.let { recyclerView.getChildViewHolder(it) }
            if (lockedItem is PaymentDependsHolder && lockedItem.locked()) {
                view?.displayPayBanner()
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * Throws if the layout manager is not a LocationHistoryLayoutInteractor. The central item is
     * handled first, then the locked check, and the visible area is drawn on the map only in
     * hourly mode.
     */
    @Throws(Throwable::class)
    fun visibleLocationItemSetChanged(recyclerView: RecyclerView, rect: Rect) {
        if (recyclerView.layoutManager !is LocationHistoryLayoutInteractor) {
            throw Throwable("Layout manager must implements ${LocationHistoryLayoutInteractor::class.java}")
        }
        val lm = recyclerView.layoutManager as LocationHistoryLayoutInteractor
        findCentralItem(lm, recyclerView)
        locationHistoryScrolled(recyclerView)
        if (locationHistoryDisplayMode == DisplayHistoryMode.ByHour) {
            findRectItems(lm, rect, recyclerView)
        }
    }

    /**
     * For an hourly item, the child's state is shown as if that point were its last location, and
     * its marker is shown unless the item is locked. For a day group, the group's points are drawn
     * on the map (only the first freeLocationsCount when locked), and the marker is placed at the
     * group's last point.
     */
    private fun findCentralItem(lm: LocationHistoryLayoutInteractor, recyclerView: RecyclerView) {
        val centralItemPos = lm.centralItem
        val vh = centralItemPos?.let { recyclerView.getChildViewHolder(it) }
        if (vh is LocationViewHolder) {
            selectedChildLocationInfo?.let { info ->
                view?.showState(info.copy(lastLocation = vh.location))
                if (vh.locked) {
                    view?.clearChildLocation()
                } else {
                    displayLocation(info, vh.location)
                }
            }
        } else if (vh is LocationGroupViewHolder) {
            var locations = vh.locationGroup?.locations ?: emptyList()
            if (vh.locked) {
                locations = locations.take(freeLocationsCount)
            }
            view?.showLocationHistoryOnMap(locations = locations, moveToLastLocation = false, paid = getPayState())
            if (vh.locked) {
                view?.clearChildLocation()
            } else {
                selectedChildLocationInfo?.let { info ->
                    val location = vh.locationGroup?.locations?.last()
                    displayLocation(info, location)
                }
            }
        }
    }

    private fun displayLocation(childLocationInfo: ChildLocationInfo, location: Location?) {
        view?.showChildLocation(
            childLocationInfo = childLocationInfo,
            location = location,
            moveCamera = true
        )
    }

    /**
     * Collects unlocked points from the holders inside rect, then cuts them to freeLocationsCount
     * when unpaid. Example: with 9 unlocked points visible and no payment, the first 6 are drawn.
     */
    private fun findRectItems(lm: LocationHistoryLayoutInteractor, rect: Rect, recyclerView: RecyclerView) {
        //collect unlocked locations inside the rect and show them on the map
        val paid = getPayState()
        val visible = arrayListOf<Location>()
        lm.getItemsInRect(rect).forEach { view ->
            val vh = recyclerView.getChildViewHolder(view)
            if (vh is LocationViewHolder) {
                val location = vh.location
                if (location != null && !vh.locked) {
                    visible.add(location)
                }
            }
        }
        val locations = if (paid) visible else visible.take(freeLocationsCount)
        view?.showLocationHistoryOnMap(locations = locations, moveToLastLocation = false, paid = paid)
    }

    fun showPersonPlaces() {
        selectedChildLocationInfo?.let {
            view?.showPlaces(it)
        }
    }

    /**
     * The payment state is read fresh on every call, so callers never use a cached value.
     */
    private fun getPayState(): Boolean {
        return subscriptionStateProvider.getPaymentState()
    }

    override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {

    }

    /**
     * Scrolls only in the daily view.
     */
    override fun onPayBannerClose() {
        if (locationHistoryDisplayMode == DisplayHistoryMode.ByDay) {
            view?.scrollToPosition(2)
        }
    }

    /**
     * The presenter starts in ByHour, which changes only through changeHistoryDisplayMode.
     */
    enum class DisplayHistoryMode {
        ByDay,
        ByHour
    }
}
