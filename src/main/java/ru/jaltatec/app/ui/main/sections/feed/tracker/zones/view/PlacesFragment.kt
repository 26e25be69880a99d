/*
 * Shows a child's saved places as circles and icons on a Google map and as a swipeable list inside
 * a bottom sheet, acting as the view for PlacesPresenter. Dependencies are injected in onCreate,
 * then onViewCreated binds the views, requests the map asynchronously and hands the navigation
 * argument to the presenter. Once onMapReady stores the map and notifies the presenter, drawing
 * and camera calls take effect, and canDisplayZonesAndLocations reports that readiness. The hosted
 * MapView gets each fragment lifecycle callback forwarded by hand. Adding a place registers a
 * result listener under ZONE_RESULT before navigating away, and the returned Zone goes back to the
 * presenter.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration

import com.daimajia.swipe.SwipeLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.DaggerPlacesScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.core.utils.ZoneImageFactory
import ru.jaltatec.app.databinding.FragmentPlacesBinding
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.presenter.PlacesPresenter
import ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter.PlaceItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.payments.view.PayBannerFragment

class PlacesFragment :
    CoreFragment(R.layout.fragment_places),
    PlacesView,
    OnMapReadyCallback,
    PlaceItemClickListener {

    override val name: String = "PlacesScreen"

    /**
     * Non-null only from onViewCreated to onDestroyView; every use goes through safe calls, so
     * callbacks that arrive without a view do nothing.
     */
    private var viewBinding: FragmentPlacesBinding? = null

    /**
     * Set in onMapReady and cleared in onDestroyView; while null, drawing and camera calls are
     * skipped and canDisplayZonesAndLocations returns false.
     */
    var googleMap: GoogleMap? = null

    private val argsDelegate by navArgs<PlacesFragmentArgs>()

    private val args: PlacesFragmentArgs
        get() = argsDelegate

    @Inject
    lateinit var presenter: PlacesPresenter

    /**
     * Created with the fragment, so it outlives each view; onDestroyView detaches it from the
     * RecyclerView. The fragment itself is passed in, and it implements the item click callbacks
     * below.
     */
    val adapter = FeedAdapter(true, this)

    /**
     * Built lazily from the application context through nonConfigurationInstance; with no attached
     * context the lambda yields null.
     */
    private val componentDelegate by nonConfigurationInstance {
        context?.applicationContext
            ?.let { DaggerPlacesScreenComponent.factory().create(it) }
    }

    private val component
        get() = componentDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, which uses the lateinit presenter; a null component skips
        // injection and leaves the presenter unset.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentPlacesBinding.bind(view)
        // The MapView gets its saved state here, before initViews calls getMapAsync and before the
        // later lifecycle calls are forwarded to it.
        viewBinding?.map?.onCreate(savedInstanceState)
        initViews()
        presenter.displayChildInfo(args.childLocationInfo)
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached on each resume, with the fragment's lifecycle passed along.
        presenter.onAttachView(this, lifecycle)
        viewBinding?.map?.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewBinding?.map?.onStart()
    }

    /**
     * The body runs only when the binding exists; with a null binding nothing is set up.
     */
    private fun initViews() = with(viewBinding) {
        this?.let { binding ->
            binding.map.getMapAsync(this@PlacesFragment)
            binding.bottomSheet.ratingRecyclerView.adapter = adapter
            binding.bottomSheet.ratingRecyclerView.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
            binding.addImageView.setOnClickListener {
                presenter.addPlace()
                context?.let { Log.logViewActionManual(binding.javaClass, it, "Button", "addPlace") }
            }
            expandBottomView()
            // Root, bottom sheet and toolbar each take one side of the system insets, added to the
            // initialPadding the helper passes in: left and right for the root, bottom for the
            // sheet, top for the toolbar.
            binding.placesFragmentRoot.doOnApplyWindowInsets { view, insets, initialPadding ->
                view.updatePadding(
                    left = initialPadding.left + insets.systemWindowInsetLeft,
                    right = initialPadding.right + insets.systemWindowInsetRight
                )
            }
            binding.bottomSheet.palcesBottomSheet.doOnApplyWindowInsets { view, insets, initialPadding ->
                view.updatePadding(bottom = initialPadding.bottom + insets.systemWindowInsetBottom)
            }
            binding.placesToolbar.doOnApplyWindowInsets { view, insets, initialPadding ->
                view.updatePadding(top = initialPadding.top + insets.systemWindowInsetTop)
            }
            initToolbar(binding.placesToolbar)
        }
    }

    private fun tuneMap(map: GoogleMap) {
        googleMap = map
    }

    /**
     * Loads the map style from a raw resource with requireContext, then notifies the presenter
     * only after googleMap is set, so canDisplayZonesAndLocations already returns true by then.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        tuneMap(map)
        googleMap?.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                R.raw.map_style
            )
        )
        presenter.onMapReady()
    }

    override fun moveToLocation(latLng: LatLng) {
        // Always animates to a fixed zoom of 13.
        googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f))
    }

    override fun showUserZones(zoneList: List<Zone>?) {
        // Returns when detached, because the drawing helpers call requireContext, which throws
        // without a context.
        if (context == null) return

        // Removes all earlier markers and circles, so each call redraws the whole list; a null
        // list leaves the map empty.
        googleMap?.clear()
        zoneList?.forEach {
            // A missing coordinate becomes 0.0, so a zone without a latitude is drawn on the
            // equator.
            val latLng = LatLng(
                it.latitude ?: 0.0,
                it.longitude ?: 0.0
            )
            drawZoneArea(latLng)
            // Zones without a type get only the circle, with no icon.
            it.zoneType?.let { type ->
                drawZoneImage(type, latLng)
            }
        }
    }

    private fun drawZoneImage(zoneType: String, latLng: LatLng) {
        // The icon is scaled to a square of 32.toPx() pixels on each side.
        val size = 32.toPx()
        val zoneImage =
            ZoneImageFactory.getZoneImageRes(zoneType)
        // The resource from ZoneImageFactory must be a BitmapDrawable; the cast throws for any
        // other drawable type.
        val b = ContextCompat.getDrawable(
            requireContext(),
            zoneImage
        ) as BitmapDrawable
        // Passing false for the filter flag scales without bilinear filtering.
        val smallMarker = Bitmap.createScaledBitmap(
            b.bitmap, size, size,
            false
        )
        // The 0.5, 0.5 anchor puts the icon's centre on the zone's point, in the middle of its
        // circle.
        googleMap?.addMarker(
            MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                .anchor(0.5f, 0.5f)
        )
    }

    private fun drawZoneArea(latLng: LatLng) {
        // The radius is in metres, so every zone shows a 200 m circle with a fill colour and no
        // outline.
        googleMap?.addCircle(
            CircleOptions()
                .center(latLng)
                .fillColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.dk_bw_background_transparent_20
                    )
                )
                .strokeWidth(0f)
                .radius(200.0)
        )
    }

    override fun showUserZoneList(zoneList: List<Zone>) {
        adapter.submitList(zoneList)
    }

    private fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.places_menu)
        toolbar.setOnMenuItemClickListener {
            // Expands the sheet first so the row swipe animation plays on visible rows.
            if (it.itemId == R.id.editPlace) {
                expandBottomView()
                swipeEveryView()
                toolbar.context?.let { context ->
                    Log.logViewActionManual(toolbar.javaClass, context, "Button", "editPlace")
                }
            }
            // Returns false in every case, so the click is reported as not consumed.
            false
        }
        toolbar.title = getString(R.string.places)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_wild_gray)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Give the toolbar's generated back button and title stable ids
        toolbar.children.forEach { toolbarChild ->
            if (toolbarChild.id == View.NO_ID) {
                when (toolbarChild) {
                    is ImageButton -> toolbarChild.id = R.id.toolbarBackButton
                    is TextView -> toolbarChild.id = R.id.toolbarTitle
                }
            }
        }
    }

    override fun collapseBottomView() {
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun expandBottomView() {
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns null once the view is gone; BottomSheetBehavior.from throws if the sheet's layout
     * params carry no BottomSheetBehavior.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<ConstraintLayout>? {
        return viewBinding?.bottomSheet?.palcesBottomSheet?.let { BottomSheetBehavior.from(it) }
    }

    private fun swipeEveryView() {
        // Counts only the row views currently attached to the RecyclerView, not the whole list, so
        // only on-screen rows animate.
        val childCount =
            viewBinding?.bottomSheet?.ratingRecyclerView?.childCount
                ?: 0
        for (i in 0 until childCount) {
            val child = viewBinding?.bottomSheet?.ratingRecyclerView?.getChildAt(i)
            (child as? SwipeLayout)?.let { swipeView(it, i) }
        }
    }

    // Opens and then closes each row one after another to show that rows can be swiped
    private fun swipeView(view: SwipeLayout, count: Int) {
        // Each row is closed at once, opened after 100*(count+1) ms and closed again after
        // 250*(count+1) ms. For example, row 0 opens at 100 ms and closes at 250 ms, and row 2
        // opens at 300 ms and closes at 750 ms, which staggers the rows.
        val swipeOpenAction = { view.open(true) }
        val swipeCloseAction = { view.close(true) }
        view.close(true)
        Handler(Looper.getMainLooper()).postDelayed({
            swipeOpenAction.invoke()
        }, 100 * (count + 1).toLong())
        Handler(Looper.getMainLooper()).postDelayed({
            swipeCloseAction.invoke()
        }, 250 * (count + 1).toLong())
    }

    override fun addPlace(childInfo: ChildLocationInfo) {
        // Registered before navigating, so the Zone that the add screen sets under ZONE_RESULT
        // reaches this fragment when it comes back.
        setFragmentResultListener(ZONE_RESULT) { _, bundle ->
            handleFZoneResult(bundle)
        }
        val navDirection = PlacesFragmentDirections.actionPlacesFragment2ToAddPlaceFragment(
            childInfo
        )
        findNavController().navigate(navDirection)
    }

    private fun handleFZoneResult(bundle: Bundle) {
        // Reads the value under the key "Zone"; a missing value is ignored, and a value of another
        // type fails the cast.
        bundle.getSerializable("Zone")?.let { presenter.addZone(it as Zone) }
    }

    override fun displayPayBanner() {
        // Replaces whatever fragment sits in R.id.container of the child manager.
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the change
        // possibly not being restored.
        childFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out
            )
            .replace(R.id.container, PayBannerFragment(), "PayBannerFragment")
            .commitAllowingStateLoss()
    }

    override fun setTitle(title: String) {
        viewBinding?.placesToolbar?.title = title
    }

    override fun showPlaceLimitDialog() {
        getContext()?.let { context ->
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.cant_create_place)
                .setMessage(R.string.zone_limit_message)
                .setPositiveButton(android.R.string.ok) { _, _ -> }
                .create()
                .show()
        }
    }

    override fun showError(throwable: Throwable) {
        // Falls back to the unknown-error string when the throwable has no message.
        val message = throwable.message ?: getString(R.string.unknown_error)
        viewBinding?.root?.let { rootView ->
            Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                .show()
        }
    }

    override fun canDisplayZonesAndLocations(): Boolean {
        // True only between onMapReady and onDestroyView.
        return googleMap != null
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.progress?.setVisibility(visibility)
    }

    override fun onStop() {
        super.onStop()
        viewBinding?.map?.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewBinding?.map?.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        viewBinding?.map?.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        viewBinding?.map?.onLowMemory()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here. The map is destroyed before
        // googleMap and the binding are cleared, and super runs last.
        viewBinding?.bottomSheet?.ratingRecyclerView?.adapter = null
        viewBinding?.map?.onDestroy()
        googleMap = null
        viewBinding = null
        super.onDestroyView()
    }

    override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {
        // Only Zone items react; any other item or null is ignored.
        if (feedItem is Zone) {
            presenter.moveToZone(feedItem)
            getView()?.let { rootView ->
                view?.let { Log.logViewAction(rootView.javaClass, it) }
            }
        }
    }

    /**
     * Closes the row first if the clicked view is a SwipeLayout, then asks the presenter to remove
     * the zone.
     */
    override fun deleteZoneClick(zone: Zone, view: View) {
        (view as? SwipeLayout)?.close(true)
        presenter.removeZone(zone)
        getView()?.let { rootView -> Log.logViewAction(rootView.javaClass, view) }
    }

    companion object {
        /**
         * The add-place screen must set its result under this same key for handleFZoneResult to
         * run.
         */
        const val ZONE_RESULT = "ZONE_RESULT"
    }
}
