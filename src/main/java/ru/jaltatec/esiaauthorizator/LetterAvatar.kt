package ru.jaltatec.esiaauthorizator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * Draws a round avatar holding a user's initials, shown when the user has no avatar picture.
 */
object LetterAvatar {

    private const val SIZE_DP = 48

    /**
     * The circle's colour follows the initials, so one user always gets the same colour.
     */
    fun createAvatar(context: Context, initials: String): Bitmap {
        val size = (SIZE_DP * context.resources.displayMetrics.density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val hue = Math.floorMod(initials.hashCode(), 360).toFloat()
        val background = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.HSVToColor(floatArrayOf(hue, 0.5f, 0.7f))
        }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, background)
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = size * 0.4f
            textAlign = Paint.Align.CENTER
        }
        val baseline = size / 2f - (text.descent() + text.ascent()) / 2f
        canvas.drawText(initials.uppercase(), size / 2f, baseline, text)
        return bitmap
    }
}
