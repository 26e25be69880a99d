/*
 * Checks the region saved in Storage against the current remote list. On first attach it fetches
 * regions and looks up the saved one by regionId, then either stores the fresh copy and shows it,
 * or asks the view to select a region. The match is kept in updatedRegion, so a re-attached view
 * sees it again and continueWithExistsRegion can pass it on. Unlike the list presenter, onDestroy
 * disposes subscriptions but keeps the view.
 */
package ru.jaltatec.esiaauthorizator.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.jaltatec.esiaauthorizator.Storage
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.EsiaRegionsResponse
import ru.jaltatec.esiaauthorizator.repository.EsiaRegionsRemoteRepository
import ru.jaltatec.esiaauthorizator.view.EsiaSelectedRegionView

class EsiaSelectedRegionPresenter(
        view: EsiaSelectedRegionView?,
        val remoteRepository: EsiaRegionsRemoteRepository) {
    var view: EsiaSelectedRegionView? = view
    var regions = listOf<EsiaRegion>()
    private var regionsSubscription: Disposable? = null
    var updatedRegion: EsiaRegion? = null
    val compositeDisposable = CompositeDisposable()

    fun onAttachView(view: EsiaSelectedRegionView) {
        // Fetches only when no view is held; the view is set first so progress callbacks reach it.
        if(this.view == null) {
            this.view = view
            requestRegions()
        }

        this.view = view

        // Shows nothing until a match is found, because handleRegions delivers the result later.
        updatedRegion?.let { view.displayRegionInfo(it) }
    }

    private fun requestRegions() {
        regionsSubscription = remoteRepository
                .getAvailableRegions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.displayProgress(true) }
                .doFinally { view?.displayProgress(false) }
                .subscribe({ handleRegions(it) }, { handleError(it) })

        regionsSubscription?.let { compositeDisposable.add(it) }
    }

    private fun handleRegions(it: EsiaRegionsResponse) {
        regions = (it.regions ?: arrayListOf())
        updateStoredRegionInfo(regions)
    }

    private fun updateStoredRegionInfo(regions: List<EsiaRegion>) {
        // If nothing is stored, the compared id is null, so a match occurs only for a region whose
        // regionId is null.
        val storedRegion = Storage.getStoredEsiaRegion()
        // This local shadows the property, which is assigned only on a match.
        var updatedRegion: EsiaRegion? = null

        // The first region with the id wins if duplicates exist.
        for (region in regions) {
            if (region.regionId == storedRegion?.regionId) {
                updatedRegion = region
                break
            }
        }

        // Overwrites storage with the fresh copy. When no region matches, for example with an
        // empty list or an id that is gone, the view is asked to select a region.
        updatedRegion?.let {
            Storage.storeEsiaRegion(it)
            this.updatedRegion = it

            view?.displayRegionInfo(it)
        } ?: view?.selectRegion()
    }

    private fun handleError(it: Throwable) {
        view?.showError(it)
    }

    fun continueWithExistsRegion() {
        // Does nothing until a matching region has been found.
        updatedRegion?.let { this.view?.regionSelected(it) }
    }

    fun onDestroy() {
        if(!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
    }
}
