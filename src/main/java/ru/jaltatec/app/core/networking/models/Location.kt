package ru.jaltatec.app.core.networking.models

import java.io.Serializable

/**
 * One reported position of a child; timestamp in seconds. zone is filled from zoneId by
 * setZoneByZoneId, pointSize by the screen that lists the points.
 */
data class Location(
    val timestamp: Long?,
    val latitude: Double,
    val longitude: Double,
    val zoneId: Long?,
    val accuracy: Float?,
    val speed: Float?,
    val address: String?,
    val batteryLevel: Int?,
    val altitude: Double?,
    var zone: Zone?
) : Serializable {

    var pointSize: PointSize? = null

    /**
     * Sets zone to the zone with this location's zoneId, or to null when none matches.
     */
    fun setZoneByZoneId(zones: List<Zone>) {
        zone = zones.find { it.id != null && it.id == zoneId }
    }

    enum class PointSize {
        Small,
        Middle
    }
}
