package ru.jaltatec.app.core

import android.content.res.Resources
import android.view.View
import ru.jaltatec.app.core.utils.Log

/**
 * The view's id name, as Log sends it under "controlName"; Log.notSet for a view without an id.
 */
fun View.getName(): String {
    if (id == View.NO_ID) return Log.notSet
    return try {
        resources.getResourceEntryName(id)
    } catch (e: Resources.NotFoundException) {
        Log.notSet
    }
}
