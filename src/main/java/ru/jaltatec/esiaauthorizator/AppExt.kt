/*
 * Converts an Int to pixels using the system display density and maps a Boolean onto View
 * visibility.
 */
package ru.jaltatec.esiaauthorizator

import android.content.res.Resources
import android.view.View

/**
 * The result is truncated: 5 at density 1.5 gives 7.
 */
fun Int.toPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.setVisibility(visibility: Boolean, invisibleType: Int = View.GONE) {
    this.visibility = if (visibility) View.VISIBLE else invisibleType
}
