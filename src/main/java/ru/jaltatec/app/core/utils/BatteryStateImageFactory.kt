/*
 * Maps a battery percentage to a drawable resource and loads that drawable through ContextCompat.
 */
package ru.jaltatec.app.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R

object BatteryStateImageFactory {

	fun getImage(context: Context, percent: Int): Drawable? {
		val res = getImageRes(percent)
		return ContextCompat.getDrawable(context, res)
	}

	@DrawableRes
	fun getImageRes(percent: Int?): Int {
		// Branches are checked in order, so 19 falls in the first range. Null, negative and
		// above-100 values get the unknown icon. For example, 55 gives ic_battery_60.
		return when (percent) {
			in 0..19 -> R.drawable.ic_battery_20
			in 19..29 -> R.drawable.ic_battery_30
			in 30..49 -> R.drawable.ic_battery_50
			in 50..59 -> R.drawable.ic_battery_60
			in 60..79 -> R.drawable.ic_battery_80
			in 80..89 -> R.drawable.ic_battery_90
			in 90..100 -> R.drawable.ic_battery_100
			else -> R.drawable.ic_battery_unknown
		}
	}
}
