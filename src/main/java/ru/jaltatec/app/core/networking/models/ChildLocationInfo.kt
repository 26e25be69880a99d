/*
 * Represents a child in the location feed: code, person, last location, linking context and zones,
 * plus a mutable selection flag. The map marker and camera both come from the last location.
 * locationState combines link, geo access, location age and zone membership into one state.
 */
package ru.jaltatec.app.core.networking.models

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.io.Serializable

import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class ChildLocationInfo(
    val code: Long?,
    val personId: Long?,
    val lastLocation: Location?,
    val context: Context?,
    val zones: List<Zone>?,

    var personInfo: ContextPerson?,
    var selected: Boolean,
    /**
     * The server's state of the link; 3 is unknown.
     */
    val statusId: Long? = null,
) : FeedItem(), Serializable {

    /**
     * Comes from the data-class hash, so the id changes whenever any constructor field changes,
     * including selected or personInfo.
     */
    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): ViewType = ViewType.CHILDREN_LOCATION_CHILD_INFO

    /**
     * The child's marker on the feed's map: at the last location, or at 0,0 when there is none.
     */
    val markerOptions: MarkerOptions
        get() = MarkerOptions().position(latLng())

    /**
     * The camera over the last location, at the zoom the tracker screens use.
     */
    val cameraPosition: CameraPosition
        get() = CameraPosition.fromLatLngZoom(latLng(), 13f)

    private fun latLng() = LatLng(lastLocation?.latitude ?: 0.0, lastLocation?.longitude ?: 0.0)

    fun currentZone(): Zone? {
        // Finds the zone whose id equals the last location's zoneId; it is null when zones is null
        // or nothing matches.
        return zones?.find { it.id == lastLocation?.zoneId }
    }

    fun isLinked(): Boolean {
        return context != null
    }

    val locationState: LocationState get() {
        val isNoInfoYet: Boolean = lastLocation == null
        val isLongTimeOffline: Boolean =
            DateFormat.leftHoursFromDate(lastLocation?.timestamp ?: 0, 6)
        val isInZone = currentZone() != null
        // Checks run in order: not linked, then no full geo access, then no location, then
        // offline, then zone. For example, a linked child with access, a recent location and a
        // zoneId not in zones gives IN_POINT.
        val locationState = if (isLinked()) {
            if (context?.hasFullGeoAccess() != true) {
                LocationState.PHONE_NOT_CONFIGURED
            } else {
                when {
                    isNoInfoYet -> LocationState.NO_INFO_YET
                    isLongTimeOffline -> LocationState.LONG_TIME_OFFLINE
                    !isInZone -> LocationState.IN_POINT
                    else -> LocationState.IN_ZONE
                }
            }
        } else {
            LocationState.USER_NOT_LINKED
        }
        return locationState
    }

    companion object {

        const val SERIALIZABLE_NAME = "ChildLocationInfo"
    }
}
