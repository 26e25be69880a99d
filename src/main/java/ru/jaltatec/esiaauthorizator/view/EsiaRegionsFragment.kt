/*
 * Shows a pull-to-refresh, searchable list of regions and passes the chosen region back to the
 * hosting activity. During attach the host supplies a logger and an API provider, and these are
 * used to build the presenter. Once the view exists, the fragment hands itself to the presenter,
 * which then drives it through displayRegions, displayProgress and showError. Swipe refreshes and
 * search text go to the presenter, and regionSelected is forwarded to the listener.
 * presenter.onDestroy is called only when the activity is finishing.
 */
package ru.jaltatec.esiaauthorizator.view

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import io.reactivex.disposables.Disposable

import ru.jaltatec.esiaauthorizator.R
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.presenter.EsiaRegionsPresenter
import ru.jaltatec.esiaauthorizator.repository.EsiaRegionsRemoteRepositoryImpl
import ru.jaltatec.esiaauthorizator.view.adapter.BaseItemAdapter

class EsiaRegionsFragment : Fragment(), EsiaRegionsView {

    /**
     * Set in onAttach only when the host is EsiaAuthorizationActivity. With any other host it
     * stays uninitialized, and the first access in onViewCreated throws.
     */
    lateinit var presenter: EsiaRegionsPresenter
    /**
     * Holds the host context from onAttach until onDetach. It is reset to null so that callbacks
     * arriving after detach do nothing.
     */
    private var listener: EsiaRegionFragmentsInteractor? = null
    private var subscription: Disposable? = null
    private var remoteLogger: RemoteLogger? = null
    private lateinit var searchView: SearchView

    companion object {

        const val TAG = "EsiaRegionsFragment"

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The API provider is required: if it is missing, attach fails with an exception. A
        // missing logger only turns remote logging off.
        if (activity is EsiaAuthorizationActivity) {

            (activity as EsiaAuthorizationActivity).remoteLogger?.let {
                remoteLogger = it
            }

            val apiProvider = (activity as EsiaAuthorizationActivity).apiProvider
                    ?: throw Exception("EsiaRegionsFragment parent  activity must implements API provider")

            presenter = EsiaRegionsPresenter(
                    null, EsiaRegionsRemoteRepositoryImpl(apiProvider)
            )
        }
        // Attach fails unless the context implements EsiaRegionFragmentsInteractor.
        if (context is EsiaRegionFragmentsInteractor)
            listener = context
        else throw RuntimeException("$context must implement ${EsiaRegionFragmentsInteractor::class.java}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_esia_regions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The views are wired up before the presenter receives this view, so it starts with a
        // fully configured screen.
        presenter.onAttachView(this)
    }

    private fun initViews() {
        activity?.apply {
            title = getString(R.string.you_region)
        }
        // Without this, onCreateOptionsMenu is not called, and that is where the search view gets
        // built.
        setHasOptionsMenu(true)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            presenter.requestRegions()
            // Логируем обновление списка регионов
            remoteLogger?.logViewAction(EsiaRegionsFragment::class.java, view!!.findViewById(R.id.swipeToRefresh))
        }

        context?.apply {
            // Inside apply, this refers to the Context, not the fragment.
            view!!.findViewById<RecyclerView>(R.id.regionsRecyclerView).addItemDecoration(getItemDecorator(this))
        }
    }

    /**
     * Builds a vertical divider from simple_line_divider. The !! assumes the drawable resource
     * resolves.
     */
    private fun getItemDecorator(context: Context): RecyclerView.ItemDecoration {
        val drawable = ContextCompat.getDrawable(context, R.drawable.simple_line_divider)!!
        return DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            this.setDrawable(drawable)
        }
    }

    override fun displayRegions(adapter: BaseItemAdapter) {
        // Must only be called while the fragment's view exists, because view!! throws otherwise.
        view!!.findViewById<RecyclerView>(R.id.regionsRecyclerView)?.apply {
            this.adapter = adapter
        }
    }

    override fun displayProgress(visibility: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)?.apply {
            // true shows the refresh spinner and false hides it, which also stops a spinner
            // started by a swipe.
            isRefreshing = visibility
        }
    }

    override fun showError(throwable: Throwable) {
        Toast.makeText(context, throwable.localizedMessage, Toast.LENGTH_LONG).show()
    }

    override fun logViewAction(view: View) {
        remoteLogger?.logViewAction(javaClass, view)
    }

    override fun regionSelected(region: EsiaRegion) {
        listener?.regionSelected(region)
    }

    private fun initSearchView(searchItem: MenuItem?) {


        // The cast fails unless the menu item's actionView is a SearchView.
        searchView = searchItem?.actionView as SearchView

        // Plain text input with keyboard suggestions turned off.
        searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Both a submit and every text change send the whole query to the presenter, with
                // null treated as an empty filter. Returning true marks the event as handled.
                presenter.filterChanged(query ?: "")
                logViewAction(searchView)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                presenter.filterChanged(newText ?: "")
                logViewAction(searchView)
                return true
            }
        })

        // Restores the presenter's current filter without submitting it. A non-empty filter also
        // expands the search view so the restored text is visible.
        searchView.setQuery(presenter.searchFilter, false)
        if (presenter.searchFilter.isNotEmpty())
            searchView.isIconified = false
    }
    /**
     * Falls back to an empty string when the host is not EsiaAuthorizationActivity.
     */
    override fun getAppName(): String {
        return if (activity is EsiaAuthorizationActivity) {
            (activity as EsiaAuthorizationActivity).appName
        } else {
            ""
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search_menu, menu)
        // Runs every time the menu is created, so the listener and the restored query are applied
        // again on each rebuild.
        initSearchView(menu.findItem(R.id.action_search))
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is disposed only if it has not been disposed already.
        subscription?.apply {
            if (!this.isDisposed) {
                dispose()
            }
        }
        // When the activity is not finishing, presenter.onDestroy is skipped.
        if (activity?.isFinishing == true) {
            presenter.onDestroy()
        }
    }
}
