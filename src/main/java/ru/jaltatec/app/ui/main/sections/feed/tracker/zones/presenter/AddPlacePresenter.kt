/*
 * Backs the add-place screen. handleIntent stores the child's location info and moves tmpZone's
 * coordinates to the child's lowest-id zone. createZone needs that info plus the stored parent
 * user ID, sends the new zone on an IO thread with retries, and reports the result or error to the
 * attached view. The adapter lists one placeholder zone per type, excluding School.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.core.fragments.BasePresenter
import ru.jaltatec.app.core.networking.RetryManager
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.networking.responses.CreateZoneResponse
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.repository.RemotePlacesRepository
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.AddPlaceView
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter.ZoneTypeAdapter

class AddPlacePresenter(
    val repository: RemotePlacesRepository,
    val retryManager: RetryManager,
    val settingsRepository: SettingsRepository
) : BasePresenter<AddPlaceView>() {

    var childLocationInfo: ChildLocationInfo? = null
    private val allZones = ArrayList<Zone>()

    /**
     * Starts at Zone.DEFAULT_LOCATION and keeps those coordinates unless handleIntent finds a zone
     * to copy from.
     */
    var tmpZone = Zone(
        latitude = Zone.DEFAULT_LOCATION.latitude,
        longitude = Zone.DEFAULT_LOCATION.longitude
    )

    val adapter = ZoneTypeAdapter().apply {
        submitList(allZones)
    }

    init {
        // one placeholder zone per type except School, typed after the enum constant
        Zone.Type.values()
            .filter { it != Zone.Type.School }
            .forEach {
                allZones.add(
                    Zone(zoneType = it.name)
                )
            }
    }

    fun createZone(zone: Zone) {
        // The parent ID comes from the stored user context and the child ID from handleIntent, so
        // calling this before handleIntent takes the error branch.
        val parentId = settingsRepository.userContext.info?.userId
        val childId = childLocationInfo?.personId

        if (parentId != null && childId != null) {
            compositeDisposable.add(
                repository.createZone(parentId, childId, zone)
                    .subscribeOn(Schedulers.io())
                    .retryWhen { it.flatMap { retryManager.observeRetry(it) } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.displayProgress(true) }
                    .doFinally { view?.displayProgress(false) }
                    .subscribe(::handleZoneResponse, ::handleZoneError)
            )
        } else {
            // No request is made; the view gets an error instead.
            view?.showError(Throwable("Empty user ID"))
        }
    }

    private fun handleZoneResponse(response: CreateZoneResponse) {
        view?.successFinish(response.zone)
    }

    private fun handleZoneError(throwable: Throwable) {
        view?.showError(throwable)
    }

    /**
     * Zones with a null id count as 0, so among ids [5, null, 3] the null-id zone is picked. With
     * null or empty zones, tmpZone keeps its previous coordinates.
     */
    fun handleIntent(childLocationInfo: ChildLocationInfo) {

        this.childLocationInfo = childLocationInfo

        // кладём в координаты - зону с наименьшим id
        childLocationInfo.zones?.minByOrNull { it.id ?: 0L }
            ?.let { firstZone ->

                tmpZone.latitude = firstZone.latitude
                tmpZone.longitude = firstZone.longitude

            }

    }

}
