/*
 * Declares, on top of CoreView, what a places screen must support: showing zones on a map and in a
 * list, moving the map, toggling the bottom panel, starting place creation and showing limit or
 * payment prompts.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view

import com.google.android.gms.maps.model.LatLng
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.core.networking.models.Zone

interface PlacesView: CoreView {
    fun expandBottomView()
    fun collapseBottomView()
    fun addPlace(childInfo: ChildLocationInfo)
    fun showPlaceLimitDialog()
    fun setTitle(title: String)
    fun moveToLocation(latLng: LatLng)
    fun canDisplayZonesAndLocations(): Boolean
    fun showUserZones(zoneList: List<Zone>?)
    fun showUserZoneList(zoneList: List<Zone>)
    fun displayPayBanner()
}
