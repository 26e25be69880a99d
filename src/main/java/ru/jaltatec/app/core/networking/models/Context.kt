package ru.jaltatec.app.core.networking.models

import java.io.Serializable

/**
 * Tracker context of a linked child.
 */
data class Context(
    val hasFullGeoAccess: Boolean? = null,
    /**
     * The phone's battery, in percent.
     */
    val chargeLevel: Int? = null
) : Serializable {

    fun hasFullGeoAccess() = hasFullGeoAccess == true
}
