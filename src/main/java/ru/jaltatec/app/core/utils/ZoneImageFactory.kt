/*
 * Maps a zone type string to drawable resource ids for a combined image, an icon and a background.
 * Each of the three lookups first passes the string through capitalizeZone and then compares it
 * with the Zone.Type names, so callers may send names that start with a lower-case letter. For the
 * sixteen types from Photo to Drawing, the three resources share one numeric suffix: Gym gives
 * combined_zone_4, ic_zone_4 and zone_background_4. Only getZoneImageRes also maps the seven color
 * types; the other two lookups send those to their defaults.
 */
package ru.jaltatec.app.core.utils

import java.util.Locale
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Zone

object ZoneImageFactory {

    fun getZoneImageRes(zone: String): Int {
        // capitalizeZone changes only the first character. "gym" becomes "Gym" and matches, while
        // "gYM" becomes "GYM" and falls through to the default.
        return when (capitalizeZone(zone)) {
            Zone.Type.Photo.name -> R.drawable.combined_zone_3
            Zone.Type.Gym.name -> R.drawable.combined_zone_4
            Zone.Type.Bike.name -> R.drawable.combined_zone_5
            Zone.Type.Park.name -> R.drawable.combined_zone_6
            Zone.Type.Car.name -> R.drawable.combined_zone_7
            Zone.Type.Theater.name -> R.drawable.combined_zone_8
            Zone.Type.Swimming.name -> R.drawable.combined_zone_9
            Zone.Type.Club.name -> R.drawable.combined_zone_10
            Zone.Type.Music.name -> R.drawable.combined_zone_11
            Zone.Type.Flag.name -> R.drawable.combined_zone_12
            Zone.Type.Cross.name -> R.drawable.combined_zone_13
            Zone.Type.Home.name -> R.drawable.combined_zone_14
            Zone.Type.Guitar.name -> R.drawable.combined_zone_15
            Zone.Type.Crowd.name -> R.drawable.combined_zone_16
            Zone.Type.School.name -> R.drawable.combined_zone_17
            Zone.Type.Drawing.name -> R.drawable.combined_zone_18
            // From here the color types map straight to background drawables; Emerald gets
            // zone_background_3, the same id that getZoneBackgroundRes returns for Photo.
            Zone.Type.Emerald.name -> R.drawable.zone_background_3
            Zone.Type.Gray.name -> R.drawable.zone_background_15
            Zone.Type.Green.name -> R.drawable.zone_background_14
            Zone.Type.Brown.name -> R.drawable.zone_background_16
            Zone.Type.Red.name -> R.drawable.zone_background_5
            Zone.Type.Purple.name -> R.drawable.zone_background_17
            Zone.Type.Yellow.name -> R.drawable.zone_background_10
            else -> R.drawable.zone_background_1
        }
    }

    /**
     * An unmatched zone returns android.R.color.transparent, which is a color resource id rather
     * than a drawable id, so loading it draws nothing visible.
     */
    fun getZoneIconRes(zone: String): Int {
        return when (capitalizeZone(zone)) {
            Zone.Type.Photo.name -> R.drawable.ic_zone_3
            Zone.Type.Gym.name -> R.drawable.ic_zone_4
            Zone.Type.Bike.name -> R.drawable.ic_zone_5
            Zone.Type.Park.name -> R.drawable.ic_zone_6
            Zone.Type.Car.name -> R.drawable.ic_zone_7
            Zone.Type.Theater.name -> R.drawable.ic_zone_8
            Zone.Type.Swimming.name -> R.drawable.ic_zone_9
            Zone.Type.Club.name -> R.drawable.ic_zone_10
            Zone.Type.Music.name -> R.drawable.ic_zone_11
            Zone.Type.Flag.name -> R.drawable.ic_zone_12
            Zone.Type.Cross.name -> R.drawable.ic_zone_13
            Zone.Type.Home.name -> R.drawable.ic_zone_14
            Zone.Type.Guitar.name -> R.drawable.ic_zone_15
            Zone.Type.Crowd.name -> R.drawable.ic_zone_16
            Zone.Type.School.name -> R.drawable.ic_zone_17
            Zone.Type.Drawing.name -> R.drawable.ic_zone_18
            else -> android.R.color.transparent
        }
    }

    /**
     * Uses the same keys as getZoneIconRes. Any unmatched string, including the color type names,
     * gets zone_background_1.
     */
    fun getZoneBackgroundRes(zone: String): Int {
        return when (capitalizeZone(zone)) {
            Zone.Type.Photo.name -> R.drawable.zone_background_3
            Zone.Type.Gym.name -> R.drawable.zone_background_4
            Zone.Type.Bike.name -> R.drawable.zone_background_5
            Zone.Type.Park.name -> R.drawable.zone_background_6
            Zone.Type.Car.name -> R.drawable.zone_background_7
            Zone.Type.Theater.name -> R.drawable.zone_background_8
            Zone.Type.Swimming.name -> R.drawable.zone_background_9
            Zone.Type.Club.name -> R.drawable.zone_background_10
            Zone.Type.Music.name -> R.drawable.zone_background_11
            Zone.Type.Flag.name -> R.drawable.zone_background_12
            Zone.Type.Cross.name -> R.drawable.zone_background_13
            Zone.Type.Home.name -> R.drawable.zone_background_14
            Zone.Type.Guitar.name -> R.drawable.zone_background_15
            Zone.Type.Crowd.name -> R.drawable.zone_background_16
            Zone.Type.School.name -> R.drawable.zone_background_17
            Zone.Type.Drawing.name -> R.drawable.zone_background_18
            else -> R.drawable.zone_background_1
        }
    }

    // Zone type names start with an upper-case letter
    private fun capitalizeZone(zone: String): String =
        zone.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

}
