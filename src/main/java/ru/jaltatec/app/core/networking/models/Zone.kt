/*
 * Models a map zone that also serves as a feed item and can be serialized. The companion holds the
 * default radius, a serialization name and a fallback map location.
 */
package ru.jaltatec.app.core.networking.models

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import java.util.Locale
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class Zone(
    val id: Long? = null,
    var zoneType: String? = null,
    var name: String? = null,
    val radius: Int? = 200,
    var address: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
): FeedItem(), Serializable {
    /**
     * A zone without an id reports 0.
     */
    override fun getItemId(): Long = id ?: 0

    /**
     * Only the first letter of zoneType is capitalized before comparing, so "school" gives
     * SCHOOL_ZONE but "SCHOOL" gives ZONE.
     */
    override fun getViewType(): ViewType = if (zoneType?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } == Type.School.name) ViewType.SCHOOL_ZONE else ViewType.ZONE

    /**
     * Ignores case fully, so "SCHOOL" also counts here; a null zoneType gives false.
     */
    fun isSchool() = zoneType.equals(Type.School.name, true)
    fun hasCoordinates() = latitude != null && longitude != null

    enum class Type {
        Gym, Bike, Park, Car, Theater, Club, Swimming, Music, Flag, Cross, Home, Guitar, Crowd,
        School, Drawing, Photo, Red, Green, Gray, Purple, Brown, Emerald, Yellow
    }

    companion object {
        const val DEFAULT_RADIUS = 200.0
        const val SERIALIZABLE_NAME = "Zone"

        private val RED_SQUARE_LOCAION = LatLng(55.753595, 37.621031)
        private val BAITEREK_TOWER_LOCAION = LatLng(51.128207, 71.430411)
        private val AMIR_TEMUR_SQUARE_LOCAION = LatLng(41.311151, 69.279737)

        // Default map location depends on the app variant this build is made for
        val DEFAULT_LOCATION = when {
            "DnevnikUz" == "DnevnikKz" -> BAITEREK_TOWER_LOCAION
            "DnevnikUz" == "DnevnikUz" -> AMIR_TEMUR_SQUARE_LOCAION
            else -> RED_SQUARE_LOCAION
        }
    }
}
