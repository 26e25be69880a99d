/*
 * Loads the available regions from the remote repository, filters them by a case-insensitive
 * search text and shows them in a RecyclerView adapter below one header text item, updating the
 * adapter through DiffUtil. The adapter, loaded regions and filter stay in the presenter while
 * views detach and re-attach, so only the first attach fetches data and later attaches just rebind
 * the adapter. Results are handled on the main thread, and filterChanged rebuilds the list from
 * the stored regions without fetching again. Region clicks go to the view, and onDestroy drops the
 * view and disposes the subscriptions.
 */
package ru.jaltatec.esiaauthorizator.presenter

import android.view.View

import androidx.recyclerview.widget.DiffUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.data.BaseItem
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.EsiaRegionsResponse
import ru.jaltatec.esiaauthorizator.repository.EsiaRegionsRemoteRepository
import ru.jaltatec.esiaauthorizator.view.EsiaRegionsView
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemAdapter
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemClickListener
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemDiffCallback
import ru.jaltatec.esiaauthorizator.view.adapter.StyleableTextItem

class EsiaRegionsPresenter(
        view: EsiaRegionsView?,
        val remoteRepository: EsiaRegionsRemoteRepository) :
        BaseItemClickListener {
    var requestRegionsDisposable: Disposable? = null
    var view: EsiaRegionsView? = view
    var regions = listOf<EsiaRegion>()
    val adapter = BaseItemAdapter(emptyList(), this)
    var searchFilter: CharSequence = ""
    var compositeDisposable = CompositeDisposable()

    fun onAttachView(view: EsiaRegionsView) {
        // A request starts only while no view is held, so a re-attach reuses loaded data; a
        // presenter built with a non-null view never requests here. The view is set first so the
        // progress callbacks reach it.
        if(this.view == null) {
            this.view = view
            requestRegions()
        } else {
            this.view = view
        }

        // Rebinds on every attach because the adapter outlives each view.
        view.displayRegions(adapter)
    }

    fun requestRegions() {
        // The disposable is kept because displayFilteredItems checks whether it reports disposed.
        requestRegionsDisposable = remoteRepository
                .getAvailableRegions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{ view?.displayProgress(true) }
                .doFinally{ view?.displayProgress(false) }
                .subscribe({ handleRegions(it) }, { handleError(it) } )

        // Added to the composite so onDestroy cancels a request still in flight.
        compositeDisposable.add(requestRegionsDisposable!!)
    }

    private fun handleRegions(it: EsiaRegionsResponse) {
        // A null list becomes empty, so filtering and the unavailable check treat it as no
        // regions.
        regions = it.regions ?: arrayListOf()
        displayFilteredItems()
    }

    private fun displayFilteredItems() {
        // Regions without a name are always shown
        val filteredRegions = regions.filterTo(arrayListOf()) {
            // For example, filter "mos" matches "Moscow". An empty filter matches every name,
            // because contains("") is true.
            it.name?.contains(searchFilter, ignoreCase = true) ?: true
        }


        val newItems = arrayListOf<BaseItem>()

        // Without a view or context the header is skipped, and only regions are dispatched.
        view?.context?.let { context ->
            val string = if (regions.isEmpty() && requestRegionsDisposable?.isDisposed == true)
                context.getString(R.string.esia_unavailable, view?.getAppName() ?: "")
            else
                context.getString(R.string.esia_support_regions)

            val styleableTextItem = StyleableTextItem(string, R.style.Text16BlueGrayNoPadding)
            newItems.add(styleableTextItem)
        }

        newItems.addAll(filteredRegions)
        dispatchToAdapter(newItems)
    }

    private fun handleError(it: Throwable) {
        view?.showError(it)
    }

    fun filterChanged(queryText: String) {
        searchFilter = queryText
        displayFilteredItems()
    }

    private fun dispatchToAdapter(newItems: List<BaseItem>) {
        // The diff compares the current adapter items with the new list, so it must run before
        // adapter.items is replaced.
        val result = DiffUtil.calculateDiff(BaseItemDiffCallback(adapter.items, newItems))
        adapter.items = newItems
        result.dispatchUpdatesTo(adapter)
    }

    override fun baseItemClick(item: BaseItem, view: View?) {
        // Logging happens only when a clicked View is passed.
        view?.let { this.view?.logViewAction(it) }
        // Only region items react; the header item is ignored.
        when (item) {
            is EsiaRegion -> {
                this.view?.regionSelected(item)
            }
        }
    }

    fun onDestroy() {
        // With the view cleared, a later onAttachView counts as a first attach and requests again.
        view = null
        if(!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
    }
}
