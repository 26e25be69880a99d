/*
 * Runs a two-step flow for creating a zone. The address step and then the description step are
 * shown in fragmentContainer. Edits arrive through the ZoneInteractor and ZoneTypeProvider methods
 * and are written into presenter.tmpZone. locationSuccess pushes the description step,
 * descriptionSuccess asks the presenter to create the zone, and successFinish returns it to the
 * places screen. The presenter is injected in onCreate and attached in onViewCreated, before the
 * other methods use it.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.AddPlaceScreenComponent
import ru.jaltatec.app.core.di.components.DaggerAddPlaceScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.FragmentAddPlaceBinding
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.AddPlacePresenter

class AddPlaceFragment : CoreFragment(R.layout.fragment_add_place),
    ZoneInteractor, AddPlaceView, ZoneTypeProvider {

    /**
     * Set in onViewCreated and cleared in onDestroyView. View updates go through ?. so they do
     * nothing while no view exists.
     */
    private var viewBinding: FragmentAddPlaceBinding? = null

    override val name = "AddPlaceScreen"

    /**
     * Returns the host activity instead of the fragment's own context, so it is null once the
     * fragment is detached.
     */
    override fun getContext(): Context? = activity

    // Survives configuration changes, so the DI graph is built once per screen
    private val component: AddPlaceScreenComponent? by nonConfigurationInstance {
        // Null when the fragment has no context yet. In that case inject in onCreate is skipped.
        context?.applicationContext?.let { DaggerAddPlaceScreenComponent.factory().create(it) }
    }

    @Inject
    lateinit var presenter: AddPlacePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which is the first place presenter is read.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentAddPlaceBinding.bind(view)
        // Attached before handleIntent so the view is already set when the screen arguments are
        // processed.
        presenter.onAttachView(this, lifecycle)
        presenter.handleIntent(arguments?.getSerializable("ChildLocationInfo") as ChildLocationInfo)
        initViews()
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.progressBar?.setVisibility(visibility)
    }

    fun initViews() {
        // Starts the flow at the address step. A step already in the container is kept when the
        // view is recreated.
        if (childFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, AddAddressFragment())
                .commitAllowingStateLoss()
        }

        // The bottom padding is the navigation bar inset plus the padding value passed in, for
        // example 48 + 16 = 64. Returning insets passes them on to child views.
        viewBinding
            ?.addPlaceFragmentRoot
            ?.doOnApplyWindowInsets { v, insets, padding ->
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                v.updatePadding(
                    bottom = systemBarInsets.bottom + padding.bottom
                )
                insets
            }

        // Same scheme as the root, but the toolbar's top padding grows by the status bar height.
        viewBinding
            ?.addPlaceToolbar
            ?.doOnApplyWindowInsets { v, insets, padding ->
                val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                v.updatePadding(
                    top = systemBarInsets.top + padding.top
                )
                insets
            }

        initToolbar(viewBinding?.addPlaceToolbar)
    }

    private fun initToolbar(toolbar: Toolbar?): Unit = with(toolbar) {
        this ?: return
        this.title = getString(R.string.new_place)
        setNavigationIcon(R.drawable.ic_arrow_back_wild_gray)
        setNavigationOnClickListener{
            activity?.onBackPressed()
        }

        // Gives the toolbar's unnamed back ImageButton and title TextView fixed ids so they can be
        // found by id. Children that already have an id are left as they are.
        children.forEach {
            if (it.id == View.NO_ID) {
                when (it) {
                    is ImageButton -> it.id = R.id.toolbarBackButton
                    is TextView -> it.id = R.id.toolbarTitle
                }
            }
        }
    }

    override fun getZone(): Zone {
        return presenter.tmpZone
    }

    override fun showError(throwable: Throwable) {
        viewBinding?.addPlaceFragmentRoot?.let { view -> Snackbar.make(view, throwable.message ?: getString(R.string.unknown_error), Snackbar.LENGTH_LONG).show() }
    }

    override fun positionChanged(latLng: LatLng) {
        presenter.tmpZone.run {
            // A new map position drops the old address until addressChanged stores a new one.
            address = ""
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
    }

    override fun addressChanged(address: String?) {
        presenter.tmpZone.address = address
    }

    override fun zoneTypeChanged(zone: Zone) {
        presenter.tmpZone.zoneType = zone.zoneType
    }

    override fun nameChanged(name: CharSequence?) {
        // A null name is stored as an empty string, so tmpZone.name is never set to null here.
        presenter.tmpZone.name = name?.toString() ?: ""
    }

    @Suppress("UNCHECKED_CAST")
    override fun getZoneTypeAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // An unchecked cast: the presenter's adapter is exposed with the generic ViewHolder type
        // the interface requires.
        return presenter.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }

    override fun locationSuccess() {
        // The transaction is added to the back stack, so pressing Back leaves the description step
        // and returns to the address step using the pop animations.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit)
            .replace(R.id.fragmentContainer, AddDescriptionFragment())
            .addToBackStack("")
            .commitAllowingStateLoss()
    }

    override fun descriptionSuccess() {
        // Sends the zone built up by the change callbacks to the presenter for creation.
        presenter.createZone(presenter.tmpZone)
    }

    override fun successFinish(zone: Zone) {
        // A listener for this result must use the same keys: "ZONE_RESULT" for the request and
        // "Zone" for the bundle entry.
        setFragmentResult("ZONE_RESULT", bundleOf("Zone" to zone))
        // Passing false pops everything above placesFragment but keeps placesFragment itself on
        // the stack.
        findNavController().popBackStack(R.id.placesFragment, false)
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }
}
