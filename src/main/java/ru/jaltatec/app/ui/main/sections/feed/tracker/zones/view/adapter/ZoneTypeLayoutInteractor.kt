package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view.adapter

import android.view.View

/**
 * A layout manager of the zone type list that tells which child sits in the middle of the list.
 */
interface ZoneTypeLayoutInteractor {
    /**
     * Index of the attached child nearest to the middle, or null when there is none.
     */
    fun getCentralItemPosition(): Int?

    fun getCentralItem(): View?
}
