package ru.jaltatec.app.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds the chooser for attaching a file or a camera shot and resolves what was picked.
 */
interface IPickFileHelper {
    fun getSelectFileIntent(activity: Activity, grantedPermissions: List<String>): Intent
    fun handleSelectedUri(uri: Uri?, context: Context?): Uri?

    companion object {
        val openAppSettingsAction: (Context) -> Unit
            get() = PickFileHelper.openAppSettingsAction
    }
}
