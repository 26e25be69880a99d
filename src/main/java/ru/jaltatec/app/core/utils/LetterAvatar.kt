package ru.jaltatec.app.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.toPx

/**
 * Stand-in avatar: the initials drawn centred on a square of one colour. Callers round it with
 * their own circleCrop.
 */
object LetterAvatar {

    private const val SIZE_DP = 48

    fun createAvatar(
        context: Context,
        letter: String?,
        @ColorInt backgroundColor: Int = ContextCompat.getColor(context, R.color.letter_avatar_background),
        @ColorInt textColor: Int = ContextCompat.getColor(context, R.color.letter_avatar_text)
    ): Drawable {
        val size = SIZE_DP.toPx()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textSize = size * 0.4f
            textAlign = Paint.Align.CENTER
        }
        // The baseline is moved down by half the text height so the letters sit in the middle.
        val baseline = size / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(letter.orEmpty().uppercase(), size / 2f, baseline, paint)
        return BitmapDrawable(context.resources, bitmap)
    }
}
