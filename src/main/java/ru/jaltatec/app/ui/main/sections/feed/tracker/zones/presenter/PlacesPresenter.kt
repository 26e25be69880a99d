package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter

import androidx.lifecycle.Lifecycle
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.PlacesView

/**
 * The places (zones) of one child: the list and the map show the child info cached in the
 * repository, and every change to its zones goes through that cache.
 */
class PlacesPresenter(
    val remoteRepository: RemotePlacesRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository,
    val subscriptionStateProvider: ISubscriptionStateProvider
) : BasePresenter<PlacesView>() {

    /**
     * At most this many places per child, the school included.
     */
    private val zoneLimit = 10

    private var childInfoDisposable: Disposable? = null

    /**
     * Caches the child and follows the cache from then on. The view may not be attached yet; it
     * is shown the cached child when it attaches.
     */
    fun displayChildInfo(childLocationInfo: ChildLocationInfo) {
        remoteRepository.updateChildInfo(childLocationInfo)
        if (childInfoDisposable == null) {
            childInfoDisposable = remoteRepository.childInfoSubject
                .subscribe { showZones(it) }
                .also { compositeDisposable.add(it) }
        }
    }

    override fun onAttachView(view: PlacesView?, viewLifecycle: Lifecycle?) {
        super.onAttachView(view, viewLifecycle)
        remoteRepository.getChildInfo()?.let { showZones(it) }
    }

    fun onMapReady() {
        val childInfo = remoteRepository.getChildInfo() ?: return
        showZones(childInfo)
        view?.moveToLocation(startLocation(childInfo.zones.orEmpty()))
    }

    fun addPlace() {
        val childInfo = remoteRepository.getChildInfo() ?: return
        when {
            !subscriptionStateProvider.getPaymentState() -> view?.displayPayBanner()
            childInfo.zones.orEmpty().size >= zoneLimit -> view?.showPlaceLimitDialog()
            else -> view?.addPlace(childInfo)
        }
    }

    /**
     * A zone made on the add-place screen.
     */
    fun addZone(zone: Zone) {
        remoteRepository.addZoneToLocal(zone)
    }

    fun moveToZone(zone: Zone) {
        val latitude = zone.latitude ?: return
        val longitude = zone.longitude ?: return
        view?.collapseBottomView()
        view?.moveToLocation(LatLng(latitude, longitude))
    }

    /**
     * Deletes the zone on the server; the cache drops it only once the server has.
     */
    fun removeZone(zone: Zone) {
        val userId = settingsRepository.userContext.info?.userId ?: return
        val personId = remoteRepository.getChildInfo()?.personId ?: return
        val zoneId = zone.id ?: return
        compositeDisposable.add(
            remoteRepository.deleteZone(userId, personId, zoneId)
                .subscribeOn(Schedulers.io())
                .retryWhen { it.flatMap { throwable -> retryManager.observeRetry(throwable) } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe(
                    { remoteRepository.removeZoneFromLocal(zone) },
                    { view?.showError(it) }
                )
        )
    }

    private fun showZones(childLocationInfo: ChildLocationInfo) {
        val zones = childLocationInfo.zones.orEmpty()
        // The school comes first, then the places in the order they were made.
        view?.showUserZoneList(zones.sortedWith(compareBy({ !it.isSchool() }, { it.id ?: 0L })))
        // Nothing is drawn until the map is there; onMapReady draws them then.
        if (view?.canDisplayZonesAndLocations() == true) {
            view?.showUserZones(zones)
        }
    }

    /**
     * The zone with the smallest id that has coordinates, as on the children's position map, or
     * the default location.
     */
    private fun startLocation(zones: List<Zone>): LatLng {
        return zones.filter { it.hasCoordinates() }.minByOrNull { it.id ?: 0L }?.let {
            LatLng(requireNotNull(it.latitude), requireNotNull(it.longitude))
        } ?: Zone.DEFAULT_LOCATION
    }
}
