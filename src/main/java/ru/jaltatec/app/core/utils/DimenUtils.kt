package ru.jaltatec.app.core.utils

import android.content.res.Resources

object DimenUtils {
    /**
     * Width of the display in pixels.
     */
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels
}
