package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.Zone

/**
 * The add-place screen: its steps report when the address and the description are done, the
 * presenter when the zone is created.
 */
interface AddPlaceView : CoreView {
    fun locationSuccess()
    fun descriptionSuccess()
    fun successFinish(zone: Zone)
}
