/*
 * Shows a tracked child on a Google map, with zone circles and icons, an avatar pin for the
 * current position and a dotted polyline of past locations. Below the map it shows a bottom sheet
 * with a horizontal history list that switches between an hourly and a daily layout, and above it
 * a list of children to pick from. The fragment acts as a passive view: it forwards taps to
 * ChildrenPositionPresenter, and the presenter calls back through the ChildrenPositionView methods
 * to draw, navigate and switch modes. MapView lifecycle events are forwarded by hand from each
 * fragment callback. The GoogleMap arrives asynchronously in onMapReady, and every map call goes
 * through googleMap?, so calls made before that are dropped.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import javax.inject.Inject

import kotlin.math.abs

import ru.jaltatec.app.MainNavigationGraphDirections
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.ChildrenPositionScreenComponent
import ru.jaltatec.app.core.di.components.DaggerChildrenPositionScreenComponent
import ru.jaltatec.app.core.doOnApplyWindowInsets
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.getRect
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.FullScreenBanner
import ru.jaltatec.app.core.networking.models.FullScreenBannerInfo
import ru.jaltatec.app.core.networking.models.Location
import ru.jaltatec.app.core.networking.models.LocationState
import ru.jaltatec.app.core.networking.models.Zone
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.openUrl
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.utils.BatteryStateImageFactory
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.DimenUtils
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.core.utils.ZoneImageFactory
import ru.jaltatec.app.databinding.FragmentChildrenPositionBinding
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.ChildrenPositionPresenter
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.CenterZoomLinearLayoutManager
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter.LocationLinearLayoutManager
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.CustomStickyHeaderDecoration
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.payments.view.PayBannerFragment

/**
 * The fragment is its own map-ready callback, app-bar offset listener and click listener for the
 * children list, so all of these events come back to methods of this class.
 */
class ChildrenPositionFragment :
    CoreFragment(R.layout.fragment_children_position), OnMapReadyCallback, ChildrenPositionView, AppBarLayout.OnOffsetChangedListener,
    FeedItemClickListener {

    /**
     * Set by component.inject in onCreate. onViewCreated and initViews use it at once, so
     * injection has to happen before the view is created.
     */
    @Inject
    lateinit var presenter: ChildrenPositionPresenter

    /**
     * Null until onMapReady runs. Until then, each zoom, marker, circle and camera call in this
     * class does nothing.
     */
    private var googleMap: GoogleMap? = null

    /**
     * The avatar pin for the selected child. Null means showChildLocation must build a new pin;
     * any other value means it only moves this one. clearMap, clearChildLocation and onDestroyView
     * reset it to null.
     */
    var childMarker: Marker? = null
    /**
     * The single history line on the map. showLocationHistoryOnMap removes it before drawing a new
     * one, so only one history line is shown at a time.
     */
    private var locationHistoryPolyline: Polyline? = null

    override val name: String = "ChildrenPositionScreen"

    /**
     * Set in onViewCreated and cleared in onDestroyView. Every view access is null-safe, so
     * presenter callbacks that arrive after the view is destroyed are ignored.
     */
    private var viewBinding: FragmentChildrenPositionBinding? = null

    /**
     * Key of the nested Bundle that holds MapView's own saved state inside the fragment's saved
     * state.
     */
    private val bundleKey: String = "mapViewBundleKey"

    /**
     * Stays true until the first camera animation in showChildLocation finishes. While it is true,
     * that animation also sets zoom 13.
     */
    var firstMapShowing = true
    /**
     * Subtracted from half the screen width to get the side padding of the history list. For
     * example, a 1080 screen width gives 540 - 24 = 516 on each side.
     */
    private val halfSize = 24

    /**
     * Built lazily from the application context and kept across configuration changes through
     * nonConfigurationInstance. It is null when no context is available yet.
     */
    private val component: ChildrenPositionScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let {
            DaggerChildrenPositionScreenComponent
                .factory()
                .create(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If component is null, presenter stays uninitialized, and the first access in
        // onViewCreated throws UninitializedPropertyAccessException.
        component?.inject(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Reuses a nested bundle if one is already there. Otherwise it attaches a new one before
        // MapView writes to it; since the Bundle is held by reference, those writes end up in
        // outState.
        var mapViewBundle: Bundle? = outState.getBundle(bundleKey)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(bundleKey, mapViewBundle)
        }
        // MapView does not follow the fragment lifecycle on its own, so its state must be saved
        // here explicitly.
        viewBinding?.map?.onSaveInstanceState(mapViewBundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentChildrenPositionBinding.bind(view)

        // initViews wires click handlers and presenter.hourlyAdapter, so the presenter has to be
        // attached first.
        presenter.onAttachView(this, lifecycle)

        var mapViewBundle: Bundle? = null
        // Reads back the nested bundle written by onSaveInstanceState. On a first launch it stays
        // null, and MapView starts fresh.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(bundleKey)
        }
        // MapView.onCreate must come before getMapAsync and before the other forwarded lifecycle
        // calls.
        viewBinding?.map?.onCreate(mapViewBundle)
        // initViews calls getMapAsync again, so onMapReady can run twice. It only reassigns the
        // map and reapplies the style and info window adapter.
        viewBinding?.map?.getMapAsync(this)

        initViews()

        // The presenter decides whether a banner tied to this screen is due. If it is, the answer
        // comes back through showFullScreenBanner.
        presenter.checkFullScreenBannerShownTrigger(FullScreenBanner.ShownTrigger.ChildrenPositionScreen)
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.map?.onResume()
        // Payment state is checked again on every resume, and displayPayBanner may follow.
        presenter.checkPaymentStateChanged()
    }

    override fun onStart() {
        super.onStart()
        viewBinding?.map?.onStart()
    }

    private fun initViews() {
        // The adapter is created with the fragment, not the view, so after a view is recreated the
        // same list is bound again. Taps come back as feedItemClick.
        viewBinding?.personRecyclerView?.adapter = childrenAdapter

        // The screen starts in hourly mode. changeLayoutButton asks the presenter to toggle the
        // mode, and the presenter then calls attachHourlyAdapter or attachDailyAdapter.
        attachHourlyAdapter()
        viewBinding?.map?.getMapAsync(this)

        viewBinding?.bottomSh?.bottomSheet?.setOnClickListener {
            expandBottomView()
            Log.logViewAction(this, it)
        }
        viewBinding?.decImageView?.setOnClickListener {
            decreaseMap()
            Log.logViewAction(this, it)
        }
        viewBinding?.incImageView?.setOnClickListener {
            increaseMap()
            Log.logViewAction(this, it)
        }
        viewBinding?.myPositionImageView?.setOnClickListener {
            presenter.moveToMe()
            Log.logViewAction(this, it)
        }
        viewBinding?.addImageView?.setOnClickListener {
            presenter.showPersonPlaces()
            Log.logViewAction(this, it)
        }

        // Expands the collapsed app bar again so the children list becomes visible.
        viewBinding?.openPersonImageView?.setOnClickListener {
            viewBinding?.appBar?.setExpanded(true, true)
            Log.logViewAction(this, it)
        }

        viewBinding?.bottomSh?.infoIcon?.setOnClickListener {
            presenter.openLinkChildrenActivity()
            Log.logViewAction(this, it)
        }

        viewBinding?.appBar?.addOnOffsetChangedListener(this)

        setHasOptionsMenu(true)

        viewBinding?.bottomSh?.changeLayoutButton?.setOnClickListener {
            presenter.changeHistoryDisplayMode()
            Log.logViewAction(this, it)
        }

        // Adds the bottom system inset to the padding passed in, so the sheet's content clears the
        // navigation bar. The toolbar below does the same with the top inset.
        viewBinding?.bottomSh?.bottomSheet?.doOnApplyWindowInsets { view, insets, padding ->
            view.updatePadding(bottom = padding.bottom + insets.systemWindowInsetBottom)
        }
        viewBinding?.childrenPositionToolbar?.doOnApplyWindowInsets { view, insets, padding ->
            view.updatePadding(top = padding.top + insets.systemWindowInsetTop)
        }
        viewBinding?.childrenPositionToolbar?.let { toolbar ->
            initToolbar(toolbar)
        }
    }

    private fun initToolbar(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.children_positon_menu)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Asks the presenter for fresh child info. Returning true marks the menu click as
                // handled.
                R.id.refresh -> {
                    presenter.requestChildInfo()
                    toolbar.context?.let {
                        Log.logViewActionManual(toolbar.javaClass, it, "Button", "refreshData")
                    }
                    true
                }
                else -> false
            }
        }

        toolbar.title = getString(R.string.where_children_is)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_wild_gray)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Give the toolbar's generated back button and title fixed ids
        toolbar.children.forEach { view ->
            if (view.id == View.NO_ID) {
                // Ids are only assigned to children that have none, so views that already have ids
                // keep them.
                when (view) {
                    is ImageButton -> {
                        view.id = R.id.toolbarBackButton
                    }
                    is TextView -> {
                        view.id = R.id.toolbarTitle
                    }
                }
            }
        }
    }

    /**
     * Shows the open-list button only when the app bar is nearly collapsed, that is when |offset|
     * lies between height / 1.1 and height. With a height of 330, offsets of -300 through -330
     * show it.
     */
    override fun onOffsetChanged(appbar: AppBarLayout, verticalOffset: Int) {
        val height = appbar.height

        viewBinding?.openPersonImageView?.visibility = if ((height / 1.1).toInt() <= abs(verticalOffset) && abs(verticalOffset) <= height) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }

    override fun showFullScreenBanner(fullScreenBannerInfo: FullScreenBannerInfo) {
        // Uses the global navigation action, which carries the banner info as its argument.
        findNavController().navigate(MainNavigationGraphDirections.actionGlobalFullScreenBanner(fullScreenBannerInfo))
    }

    override fun displayPayBanner() {
        // Replaces whatever is in R.id.container with a new PayBannerFragment that shares this
        // presenter. commitAllowingStateLoss lets the commit run even after state was saved, but
        // then the transaction is not restored.
        childFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.fade_in,
            R.anim.fade_out
        ).replace(
            R.id.container,
            PayBannerFragment(presenter),
            "PayBannerFragment"
        ).commitAllowingStateLoss()
    }

    /**
     * The app bar and its reopen button are always hidden or shown together.
     */
    override fun displaySelectPersonPanel(visibility: Boolean) {
        viewBinding?.let {
            it.appBar.setVisibility(visibility)
            it.openPersonImageView.setVisibility(visibility)
        }
    }

    override fun attachHourlyAdapter() {
        viewBinding?.bottomSh?.apply {
            // Stops any scroll in progress before the snap helpers, listeners and layout are
            // swapped.
            locationsRecyclerView.stopScroll()

            listBackground.visibility = View.VISIBLE
            stateTextView.text = ""
            changeLayoutButton.text = getString(R.string.show_by_days)
            // A RecyclerView accepts only one fling listener, and attaching a second SnapHelper
            // throws IllegalStateException. So the pager helper is detached before the linear one
            // is attached.
            pagerSnapHelper.attachToRecyclerView(null)
            linearSnapHelper.attachToRecyclerView(locationsRecyclerView)
            // Removes the listener added by an earlier hourly attach so listeners do not pile up.
            // attachDailyAdapter does not clear it, so it also stays active in daily mode.
            locationsRecyclerView.clearOnScrollListeners()
            locationsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Once scrolling settles, the presenter gets the list and the highlight
                        // background's bounds to work out which items sit inside that band.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            presenter.visibleLocationItemSetChanged(locationsRecyclerView, listBackground.getRect())
                        }
                        RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> Unit
                        else -> throw Throwable("Unknown Scroll State")
                    }
                }
            })

            locationsRecyclerView.adapter = presenter.hourlyAdapter
            // The layout manager is null when no context is available.
            locationsRecyclerView.layoutManager = context?.let { CenterZoomLinearLayoutManager(it, RecyclerView.HORIZONTAL, true) }
            // The cast requires hourlyAdapter to implement StickyRecyclerHeadersAdapter; otherwise
            // it throws ClassCastException.
            val headerDecor = CustomStickyHeaderDecoration(locationsRecyclerView.adapter as StickyRecyclerHeadersAdapter<*>)
            locationsRecyclerView.addItemDecoration(headerDecor)
            headerDecor.invalidateHeaders()
            // Side padding of half the screen minus halfSize lets the first and last items scroll
            // to the center.
            val padding = DimenUtils.screenWidth / 2 - halfSize
            locationsRecyclerView.setPadding(padding, locationsRecyclerView.paddingTop, padding, locationsRecyclerView.paddingBottom)
            // Nudges the list so a scroll-state change reaches the listener above, and the
            // presenter recomputes the visible items for the new adapter.
            triggerScroll()
        }
    }

    override fun attachDailyAdapter() {
        viewBinding?.bottomSh?.apply {
            changeLayoutButton.text = getString(R.string.show_by_hours)
            stateTextView.text = getString(R.string.by_days)
            stateTextView.visibility = View.VISIBLE
            // Daily mode shows only the "by days" label. The clickable state1 view and the
            // highlight band are hidden.
            state1.visibility = View.GONE
            listBackground.visibility = View.GONE

            val padding = DimenUtils.screenWidth / 2 - halfSize
            val locationLayoutManager = context?.let { LocationLinearLayoutManager(it, RecyclerView.HORIZONTAL, true) }

            locationsRecyclerView.stopScroll()

            locationsRecyclerView.layoutManager = locationLayoutManager
            locationsRecyclerView.setPadding(padding, locationsRecyclerView.paddingTop, padding, locationsRecyclerView.paddingBottom)

            // The linear helper must be detached before the pager helper attaches, because only
            // one fling listener is allowed.
            linearSnapHelper.attachToRecyclerView(null)

            // attachToRecyclerView returns early when given the RecyclerView it already holds.
            // Detaching first makes the pager helper attach anew.
            pagerSnapHelper.attachToRecyclerView(null)
            pagerSnapHelper.attachToRecyclerView(locationsRecyclerView)

            // Removes decorations from the last index down, so the remaining indices stay valid.
            // This also drops the sticky header decoration added in hourly mode.
            for (index in (locationsRecyclerView.itemDecorationCount - 1) downTo 0) {
                locationsRecyclerView.removeItemDecorationAt(index)
            }

            locationsRecyclerView.adapter = presenter.dailyAdapter

            triggerScroll()
        }
    }

    /**
     * "Details" opens the help link in the browser, while OK just closes the dialog.
     */
    override fun showAlertDialog(text: String) {
        context?.let { context ->
            MaterialAlertDialogBuilder(context)
                .setMessage(text)
                .setPositiveButton(R.string.ok) { _, _ -> }
                .setNegativeButton(R.string.details) { _, _ -> activity?.let { it.openUrl(getString(R.string.help_link)) } }
                .setCancelable(true)
                .show()
        }
    }

    private val childrenAdapter = FeedAdapter(false, this)

    /**
     * submitList hands the list to the adapter, which then updates the rows.
     */
    override fun showChildrenInfo(items: List<ChildLocationInfo>) {
        childrenAdapter.submitList(items)
    }

    override fun displayPersonInfo(
        childLocationInfo: ChildLocationInfo,
        locationHistoryDisplayMode: ChildrenPositionPresenter.DisplayHistoryMode
    ) {
        // Linked children get zones, battery and name. Unlinked ones get zones and a jump to the
        // linking screen.
        if (childLocationInfo.isLinked())
            displayLinkedPersonInfo(childLocationInfo)
        else
            displayLinkInstruction(childLocationInfo)
    }

    /**
     * Zones are drawn even when childLocationInfo is null. Navigation happens only when personInfo
     * is present.
     */
    override fun displayLinkInstruction(childLocationInfo: ChildLocationInfo?) {
        displayUserZones(childLocationInfo?.zones)

        childLocationInfo?.personInfo?.let {
            val direction =
                ChildrenPositionFragmentDirections.actionChildrenPositionFragmentToLinkChildFragment(
                    it
                )
            findNavController().navigate(direction)
        }
    }

    /**
     * Only ChildLocationInfo items are passed to the presenter. Every other feed item is logged
     * and then ignored.
     */
    override fun feedItemClick(feedItem: FeedItem?, view: View?, pos: Int?) {
        view?.let { Log.logViewAction(this, it) }
        when (feedItem) {
            is ChildLocationInfo -> {
                presenter.onPersonSelected(feedItem)
            }
        }
    }

    /**
     * The battery indicator is only updated when a charge level is present; otherwise the previous
     * value stays on screen.
     */
    private fun displayLinkedPersonInfo(childLocationInfo: ChildLocationInfo) {
        displayUserZones(childLocationInfo.zones)

        childLocationInfo.context?.chargeLevel?.let { chargeLevel ->
            displayBatteryState(chargeLevel)
        }

        viewBinding?.bottomSh?.apply {
            infoIcon.visibility = View.VISIBLE
            nameTextView.text = childLocationInfo.personInfo?.firstName
        }
    }

    /**
     * Each zone with both coordinates gets a 200 m circle and, if it has a zoneType, a centered
     * icon. Nothing is cleared first, so earlier shapes stay until clearMap. The camera then moves
     * to the zone with the smallest id, counting a null id as 0, at zoom 13.
     */
    private fun displayUserZones(zones: List<Zone>?) {
        context?.let { context ->
            zones?.forEach { zone ->
                if (zone.latitude != null && zone.longitude != null) {
                    val latLng = LatLng(zone.latitude ?: 0.0, zone.longitude ?: 0.0)
                    googleMap?.addCircle(
                        CircleOptions()
                            .center(latLng)
                            .fillColor(ContextCompat.getColor(context, R.color.dk_bw_background_transparent_20))
                            .strokeWidth(0f)
                            .radius(200.0)
                    )
                    zone.zoneType?.let { zoneType ->
                        val sizeInPx = toPx(32)
                        val bitmapDrawable = this.context?.let {
                            ContextCompat.getDrawable(it, ZoneImageFactory.getZoneImageRes(zoneType))
                        } as BitmapDrawable
                        val bitmap = bitmapDrawable.bitmap
                        // filter = false picks nearest-neighbour scaling.
                        val markerBitmap = Bitmap.createScaledBitmap(bitmap, sizeInPx, sizeInPx, false)
                        googleMap?.addMarker(
                            MarkerOptions()
                                .position(latLng)
                                .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                                .anchor(0.5f, 0.5f)
                        )
                    }
                }
            }
        }

        // With zones of ids 7 and 3 that both have coordinates, zone 3 is chosen. With no such
        // zone, Zone.DEFAULT_LOCATION is used. requireNotNull throws if hasCoordinates passes a
        // zone that is missing a coordinate.
        val defaultLocation = zones?.filter { it.hasCoordinates() }?.minByOrNull { it.id ?: 0L }?.let {
            LatLng(requireNotNull(it.latitude), requireNotNull(it.longitude))
        } ?: Zone.DEFAULT_LOCATION
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 13f))
    }

    private fun displayBatteryState(chargeLevel: Int) {
        viewBinding?.bottomSh?.let { binding ->
            context ?: return

            // 0–10 maps to red and 11–20 to orange. Everything else is green, including values
            // below 0 or above 100; for example, 15 gives orange and 57 gives green.
            val colorRes = when (chargeLevel) {
                in (0..10) -> {
                    R.color.dk_default_red
                }
                in (11..20) -> {
                    R.color.dk_dusty_orange
                }
                else -> {
                    R.color.dk_default_green
                }
            }
            val color = ContextCompat.getColor(requireContext(), colorRes)
            val batteryDrawable = ContextCompat.getDrawable(requireContext(), BatteryStateImageFactory.getImageRes(chargeLevel))

            // Because fromDegrees equals toDegrees, the battery icon is rotated a fixed 90°
            // whatever its level. setTint applies the same color as the text.
            RotateDrawable().apply {
                toDegrees = 90f
                fromDegrees = 90f
                drawable = batteryDrawable
                setLevel(15)
                setTint(color)
            }.also { rotateDrawable ->
                binding.chargeTextView.apply {
                    text = "$chargeLevel%".replace("null", "?")
                    setCompoundDrawablesWithIntrinsicBounds(null, null, rotateDrawable, null)
                    setTextColor(color)
                }
            }
        }
    }

    /**
     * Called with the map created by the getMapAsync calls. The style is loaded from the raw
     * map_style resource.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), R.raw.map_style
            )
        )
        googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? {
                // Returning null lets Maps call getInfoContents, which also returns null, so Maps
                // uses its own default window. Titled markers, such as the history dots, get the
                // item_map_bubble layout.
                if (marker.title.isNullOrEmpty()) {
                    return null
                }
                return context?.let { context ->
                    val infoWindow: View = LayoutInflater.from(context).inflate(R.layout.item_map_bubble, null)
                    infoWindow.findViewById<TextView>(R.id.titleTextView).text = marker.title
                    return infoWindow
                }
            }

            override fun getInfoContents(marker: Marker): View? {
                return null
            }
        })
    }

    /**
     * If the bottom sheet view is missing, getBottomSheetBehavior returns null and nothing
     * changes.
     */
    override fun collapseBottomView() {
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun expandBottomView() {
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's layout params
     * carry a BottomSheetBehavior.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<ConstraintLayout>? {
        if (viewBinding?.bottomSh?.bottomSheet == null) return null
        return BottomSheetBehavior.from(viewBinding?.bottomSh?.bottomSheet!!)
    }

    /**
     * Errors are only printed to the log; nothing is shown to the user.
     */
    override fun showError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun displayProgress(visibility: Boolean) {
        viewBinding?.progress?.setVisibility(visibility)
    }

    override fun displayHistoryLoadingProgress(status: Boolean) {
        viewBinding?.bottomSh?.loadHistoryProgress?.setVisibility(status)
    }

    override fun displayEmptyHistoryLabel(visibility: Boolean) {
        // Animates the label's visibility change inside the sheet.
        viewBinding?.bottomSh?.let { binding ->
            TransitionManager.beginDelayedTransition(binding.bottomSheet)
            binding.emptyHistoryTextView.setVisibility(visibility)
        }
    }

    override fun triggerScroll() {
        // A 1 px horizontal smooth scroll takes the list through settling and back to idle. In
        // hourly mode that idle state makes the listener report the visible items.
        viewBinding?.bottomSh?.locationsRecyclerView?.smoothScrollBy(-1, 1)
    }

    override fun scrollToPosition(position: Int) {
        // Exceptions from the scroll are printed instead of being passed on.
        try {
            viewBinding?.bottomSh?.locationsRecyclerView?.smoothScrollToPosition(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * GoogleMap.clear removes every marker, circle and polyline, including zones and history.
     * Nulling childMarker makes the next showChildLocation build a new pin.
     */
    override fun clearMap() {
        googleMap?.clear()
        childMarker = null
    }

    private fun decreaseMap() {
        // Each tap zooms out by 0.5, for example from 13 to 12.5. increaseMap below zooms in by
        // the same step.
        googleMap?.animateCamera(CameraUpdateFactory.zoomTo((googleMap?.cameraPosition?.zoom ?: 0F) - 0.5F))
    }

    private fun increaseMap() {
        googleMap?.animateCamera(CameraUpdateFactory.zoomTo((googleMap?.cameraPosition?.zoom ?: 0F) + 0.5F))
    }

    /**
     * Moves the camera without changing the zoom.
     */
    override fun moveToMyPosition(lastLocation: Location) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lastLocation.latitude, lastLocation.longitude)))
    }

    override fun showChildCode(code: String) {
        context?.let { context ->
            MaterialAlertDialogBuilder(context).apply {
                setTitle(R.string.code)
                setMessage(code)
                setPositiveButton(android.R.string.ok) { _, _ -> }
                create()
                show()
            }
        }
    }

    /**
     * Returns early without a location or without the child's context object. If the first
     * animation is cancelled, firstMapShowing stays true and the next move zooms to 13 again.
     */
    override fun showChildLocation(childLocationInfo: ChildLocationInfo, location: Location?, moveCamera: Boolean) {
        location ?: return
        childLocationInfo.context ?: return

        val latLng = LatLng(location.latitude, location.longitude)
        val zoom = if (firstMapShowing) 13f else null

        if (moveCamera) {
            googleMap?.animateCamera(
                zoom?.let { CameraUpdateFactory.newLatLngZoom(latLng, it) } ?: CameraUpdateFactory.newLatLng(latLng),
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        firstMapShowing = false
                    }

                    override fun onCancel() {}
                })
        }

        // The first fix adds a pin, and later fixes move the same pin.
        if (childMarker == null) {
            addChildMarker(latLng, childLocationInfo)
        } else {
            moveChildMarker(latLng)
        }
    }

    override fun clearChildLocation() {
        childMarker?.remove()
        childMarker = null
    }

    /**
     * Plain states show text in stateTextView. States that have an explanation show the clickable
     * state1 view, which opens an alert dialog. Any state not listed leaves both views as they
     * were.
     */
    override fun showState(childLocationInfo: ChildLocationInfo) {
        viewBinding?.bottomSh?.apply {
            when (childLocationInfo.locationState) {
                LocationState.PHONE_NOT_CONFIGURED -> {
                    state1.setOnClickListener {
                        showAlertDialog(getString(R.string.phone_not_configured_descr))
                    }
                    stateVisibility(false, true)
                    state1.text = getString(R.string.phone_not_configured)
                }
                LocationState.NO_INFO_YET -> {
                    stateVisibility(true, false)
                    stateTextView.text = getString(R.string.no_info_yet)
                }
                LocationState.LONG_TIME_OFFLINE -> {
                    state1.setOnClickListener {
                        showAlertDialog(getString(R.string.long_time_able_online_descr))
                    }
                    stateVisibility(false, true)
                    state1.text = getString(R.string.long_time_able_online, "")
                }
                LocationState.IN_POINT -> {
                    stateVisibility(true, false)
                    stateTextView.text = getString(R.string.in_this_point_at, DateFormat.dateFromTimestamp(childLocationInfo.lastLocation?.timestamp, "HH:mm"))
                }
                LocationState.USER_NOT_LINKED -> {
                    stateVisibility(true, false)
                    stateTextView.text = getString(R.string.find_out_where_s_are_now, childLocationInfo.personInfo?.firstName)
                }
                LocationState.IN_ZONE -> {
                    val atTime = DateFormat.dateFromTimestamp(childLocationInfo.lastLocation?.timestamp, "HH:mm")
                    val zone = childLocationInfo.currentZone()?.name

                    stateVisibility(true, false)
                    stateTextView.text = "$zone, $atTime"
                }
                LocationState.KID_TRACKER_VALUE_EXP -> {
                    val atTime = DateFormat.dateFromTimestamp(childLocationInfo.lastLocation?.timestamp, "HH:mm")
                    stateVisibility(true, false)
                    stateTextView.text = getString(R.string.last_update_at_s, atTime)
                }
                else -> {}
            }
        }
    }

    private fun moveChildMarker(latLng: LatLng) {
        childMarker?.position = latLng
    }

    /**
     * The pin is added only after Glide delivers the avatar, so childMarker stays null until then.
     * A call that arrives before that starts another load; each result removes the previous pin,
     * so one pin remains.
     */
    private fun addChildMarker(latLng: LatLng, childLocationInfo: ChildLocationInfo) {
        context ?: return

        val target: CustomTarget<Drawable> = object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val bitmapImageView = combineAvatarAndPin(resource, requireContext())
                childMarker?.remove()
                childMarker = googleMap?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 1f)
                        .icon(bitmapImageView)
                        .zIndex(0.1f)
                )
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        }

        loadAvatar(requireContext(), target, childLocationInfo)
    }

    /**
     * Loads the avatar URL as a 150×150 circle crop. If the load fails, Glide uses the error
     * request, which is a letter avatar from the initials with the same options.
     */
    private fun loadAvatar(context: Context, target: CustomTarget<Drawable>, childLocationInfo: ChildLocationInfo) {
        val letterAvatar = LetterAvatar.createAvatar(
            context, childLocationInfo.personInfo?.initials ?: "",
            backgroundColor = ContextCompat.getColor(context, android.R.color.transparent)
        )

        val requestOptions = RequestOptions().override(150, 150).circleCrop()
        val error = Glide.with(this@ChildrenPositionFragment).load(letterAvatar)
            .apply(requestOptions)

        Glide.with(this@ChildrenPositionFragment).load(childLocationInfo.personInfo?.avatarUrl)
            .apply(requestOptions)
            .error(error)
            .into(target)
    }

    /**
     * st controls stateTextView and st1 controls state1. In every showState branch exactly one of
     * them is true.
     */
    private fun stateVisibility(st: Boolean, st1: Boolean) {
        viewBinding?.bottomSh?.apply {
            stateTextView.setVisibility(st, View.INVISIBLE)
            state1.setVisibility(st1, View.INVISIBLE)
        }
    }

    /**
     * The previous polyline and history dots are removed before redrawing. When asked, the camera
     * moves to the first location in the list.
     */
    override fun showLocationHistoryOnMap(locations: List<Location>, moveToLastLocation: Boolean, paid: Boolean) {
        locationHistoryPolyline?.remove()
        historyMarkers.forEach {
            it.remove()
        }

        drawLinesAndPoints(locations, paid)

        if (moveToLastLocation && locations.isNotEmpty()) {
            val location = locations.first()
            googleMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)))
        }
    }

    override fun addToLocationHistory(locations: ArrayList<Location>) {
    }

    /**
     * Each location gets a dot marker whose title is the formatted timestamp, and the polyline
     * joins the points in list order. The first three points are toPx(18) and later ones toPx(24).
     * When unpaid, points from index 3 on use combined_zone_19 and a lower alpha.
     */
    private fun drawLinesAndPoints(locations: List<Location>, paid: Boolean) {
        val polylineOptions = PolylineOptions()
            .width(6f)
        context?.let {
            polylineOptions.color(ContextCompat.getColor(it, R.color.dk_default_blue))
        }
        locations
            .forEachIndexed { index, location ->
                val dotRes = if ((!paid && index >= 3))
                    R.drawable.combined_zone_19
                else
                    ZoneImageFactory.getZoneBackgroundRes(location.zone?.zoneType.orEmpty())

                val alpha = if (!paid && index >= 3) 0.6f * (5 - index) else 1.0f

                val pointSize = if (index >= 3) toPx(24) else toPx(18)
                val bitmapDrawable = context?.let { ContextCompat.getDrawable(it, dotRes) } as BitmapDrawable
                val dotBitmap = bitmapDrawable.bitmap
                val dateFormat = getString(R.string.HUMAN_FORMAT_8)
                val markerBitmap = Bitmap.createScaledBitmap(dotBitmap, pointSize, pointSize, false)
                val marker = googleMap?.addMarker(
                    MarkerOptions()
                        .position(LatLng(location.latitude, location.longitude))
                        .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                        .title(DateFormat.dateFromTimestamp(location.timestamp, dateFormat))
                        .alpha(alpha)
                        .anchor(0.5f, 0.5f)
                )
                // Dots are kept in historyMarkers so they can be removed later without clearing
                // zones or the child pin.
                marker?.let { historyMarkers.add(it) }

                polylineOptions.add(LatLng(location.latitude, location.longitude))
            }

        // The polyline stays null when the map is not ready yet.
        locationHistoryPolyline = googleMap?.addPolyline(polylineOptions)
    }

    override fun showPlaces(childLocationInfo: ChildLocationInfo) {
        val direction = ChildrenPositionFragmentDirections.actionChildrenPositionFragmentToPlacesFragment(childLocationInfo)
        findNavController().navigate(direction)
    }

    /**
     * Builds the map pin from the oval and the avatar. The oval is scaled so its width matches the
     * avatar's, and the avatar is shrunk to 70%. For a 150 px avatar and a 50×60 oval, the oval
     * becomes 150×180 and the avatar 105. Insets are then 22 left and right, 19 at the top and 55
     * at the bottom, which places the avatar in the upper part of the oval.
     */
    private fun combineAvatarAndPin(resource: Drawable, context: Context): BitmapDescriptor? {
        val oval: Drawable = ContextCompat.getDrawable(context, R.drawable.oval)!!
        val avatar: Drawable = resource
        val ratio = avatar.intrinsicWidth.toDouble() / oval.intrinsicWidth.toDouble()

        val ovalScaled = BitmapDrawable(resources, Bitmap.createScaledBitmap((oval as BitmapDrawable).bitmap,
                (oval.getIntrinsicWidth() * ratio).toInt(),
                (oval.getIntrinsicHeight() * ratio).toInt(),
                true))
        val avatarScaled = BitmapDrawable(resources, Bitmap.createScaledBitmap((avatar as BitmapDrawable).bitmap,
                (avatar.getIntrinsicWidth() * 0.7).toInt(),
                (avatar.getIntrinsicHeight() * 0.7).toInt(),
                true))

        val layerDrawable = LayerDrawable(arrayOf(ovalScaled, avatarScaled))
        val inset = (ovalScaled.getIntrinsicWidth() - avatarScaled.getIntrinsicWidth()) / 2
        layerDrawable.setLayerInset(1, inset,
                inset - 3,
                inset,
                (ovalScaled.getIntrinsicHeight() - avatarScaled.getIntrinsicHeight()) / 2 * 2 - inset + 3)

        // Any failure while building the bitmap yields a null icon.
        return try {
            BitmapDescriptorFactory.fromBitmap(drawableToBitmap(layerDrawable))
        } catch (e: Exception) {
            null
        }

    }

    /**
     * Draws the drawable into a bitmap of its intrinsic size. createBitmap throws
     * IllegalArgumentException if either size is 0 or less.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onStop() {
        super.onStop()
        viewBinding?.map?.onStop()
    }

    override fun onPause() {
        super.onPause()
        viewBinding?.map?.onPause()
    }

    /**
     * The map is cleared and the marker reference dropped before MapView is destroyed. The binding
     * is then nulled, so later presenter callbacks touch no views.
     */
    override fun onDestroyView() {
        googleMap?.clear()
        childMarker = null
        viewBinding?.map?.onDestroy()

        viewBinding = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        viewBinding?.map?.onLowMemory()
        super.onLowMemory()
    }

    /**
     * The same helper instances are swapped between the two modes. Each must be detached before
     * the other attaches to the list.
     */
    private val linearSnapHelper = LinearSnapHelper()
    private val pagerSnapHelper = PagerSnapHelper()
    private val historyMarkers = mutableListOf<Marker>()

    /**
     * The Handler is bound to the main looper, so anything posted to it runs on the UI thread.
     */
    private val requestChildInfoHandler = Handler(Looper.getMainLooper())

    override fun onDestroy() {
        requestChildInfoHandler.removeCallbacksAndMessages("")
        super.onDestroy()
    }
}
