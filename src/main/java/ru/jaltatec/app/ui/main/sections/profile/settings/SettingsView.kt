/*
 * The callbacks the presenter uses to push repository and experiment state into the settings
 * screen.
 */
package ru.jaltatec.app.ui.main.sections.profile.settings

import ru.jaltatec.app.core.fragments.CoreView

interface SettingsView : CoreView {
    fun setMainRatingSettingChecked(isChecked: Boolean)
    fun setPostInvitationSwitchChecked(isChecked: Boolean, visibility: Boolean)
    fun initUIModeSwitcher(defaultMode: Int?, isRestricted: Boolean)
    fun initToolbar(mobileDarkModeEnabled: Boolean)
}
