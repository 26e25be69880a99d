package ru.jaltatec.app.ui.main.sections.feed.tracker.data

import ru.jaltatec.app.core.networking.models.Location

data class LocationGroup(
        val locations: List<Location>?
) {

    /**
     * Null when the list is null or empty.
     */
    fun timestamp(): Long? = locations?.firstOrNull()?.timestamp

}
