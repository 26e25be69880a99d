package ru.jaltatec.app.ui.main.sections.profile.push_check

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.core.networking.models.Tumbler

/**
 * The push check screen: one state per diagnostic step, then the per-type push switches.
 */
interface CheckPushView : CoreView {
    fun displayGoogleServicesState(state: ItemState)
    fun displayAppSettingsState(state: ItemState)
    fun displayRegisterTokenState(state: ItemState)
    fun displayTestNotificationState(state: ItemState)
    fun displayPushSettingsTitle(visibility: Boolean)
    fun showSwitchersState(settings: List<Tumbler>)

    enum class ItemState {
        Initial,
        InProgress,
        Success,
        Error
    }
}
