/*
 * Turns trend and mood values from network responses into Android drawables for display. Each
 * public method picks an icon resource from a string or Boolean trend and loads it through
 * ContextCompat. Some methods then scale the icon to a requested size, and some tint it so the
 * icon's shape shows in a solid color. A null or unrecognised trend gives an empty or transparent
 * resource. getColoredTrend reuses the scaling step and then hands the result to
 * colorizeTrendDrawable, and no state is kept between calls.
 */
package ru.jaltatec.app.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.toPx

object TrendImageFactory {

    fun getTrendDrawable(context: Context, trend: String?, width: Int? = null, height: Int? = null): Drawable? {
        val resultDrawable: Drawable? = when (trend) {
            "Up" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_mark_avg_up)
            }
            "Down" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_mark_avg_down)
            }
            else -> {
                // Any value other than exactly "Up" or "Down", null included, returns the empty
                // drawable at once and skips the resizing below.
                return ContextCompat.getDrawable(context, R.drawable.empty)
            }
        }

        if (width != null && height != null) {
            // Resizing happens only when both width and height are given, and this cast needs the
            // loaded resource to be a BitmapDrawable. Both sizes pass through toPx before
            // createScaledBitmap, which runs with filtering on.
            val bitmap = (resultDrawable as BitmapDrawable).bitmap
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width.toPx(), height.toPx(), true)
            return BitmapDrawable(context.resources, scaledBitmap)
        } else {
            return resultDrawable
        }
    }

    fun getTrend(context: Context, trendIsUp: Boolean?): Drawable? {
        // A null trend loads android.R.color.transparent as the drawable and also tints it
        // transparent, so nothing visible is drawn.
        val drawableRes = when (trendIsUp) {
            true -> R.drawable.ic_trend_up
            false -> R.drawable.ic_trend_down
            else -> android.R.color.transparent
        }

        val tintRes = when (trendIsUp) {
            true -> R.color.dk_grass
            false -> R.color.dk_scarlet
            else -> android.R.color.transparent
        }

        val drawable = ContextCompat.getDrawable(context, drawableRes)
        val tintColor = ContextCompat.getColor(context, tintRes)
        // SRC_IN keeps the icon's alpha and replaces its colors with tintColor, so only the shape
        // of the arrow shows, in green or red.
        val porterDuffFilter =
            PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        drawable?.colorFilter = porterDuffFilter

        return drawable
    }

    fun getUniversalTrend(context: Context, trend: String?): Drawable? {
        // Compares the trend against the Trend constants' names rather than literals. No tint is
        // applied, so the blue icons keep their own colors.
        val resId = when (trend) {
            RankingPlace.Trend.Up.name -> R.drawable.ic_up_blue
            RankingPlace.Trend.Down.name -> R.drawable.ic_down_blue
            else -> android.R.color.transparent
        }

        return ContextCompat.getDrawable(context, resId)
    }

    fun getColoredTrend(
        trendIsUp: String?,
        context: Context,
        width: Int? = null,
        height: Int? = null
    ): Drawable? {
        var resultDrawable: Drawable? = when (trendIsUp) {
            "Up" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_mark_avg_up)
            }
            "Down" -> {
                ContextCompat.getDrawable(context, R.drawable.ic_mark_avg_down)
            }
            else -> {
                return ContextCompat.getDrawable(context, R.drawable.empty)
            }
        }

        if (width != null && height != null) {
            val bitmap = (resultDrawable as BitmapDrawable).bitmap
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width.toPx(), height.toPx(), true)
            resultDrawable = BitmapDrawable(context.resources, scaledBitmap)
        }

        // Tinting runs after scaling, so the filter lands on the drawable that is actually
        // returned.
        return colorizeTrendDrawable(resultDrawable, trendIsUp, context)
    }

    private fun colorizeTrendDrawable(
        resultDrawable: Drawable?,
        trendIsUp: String?,
        context: Context
    ): Drawable? {
        val drawableTint = when (trendIsUp) {
            "Up" -> R.color.dk_grass
            "Down" -> R.color.dk_scarlet
            else -> android.R.color.transparent
        }

        // mutate() gives this drawable its own state, so the filter does not spread to other
        // drawables loaded from the same resource.
        resultDrawable?.mutate()?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, drawableTint),
            PorterDuff.Mode.SRC_IN
        )

        return resultDrawable
    }

    fun getMoodDependentColoredTrend(trend: String?, context: Context, width: Int, height: Int, mood: String?): Drawable? {
        // Only a mood equal to Mark.Mood.Good's name picks dk_scarlet; null or any other mood gets
        // dk_white_const.
        val tintRes = if (mood == Mark.Mood.Good.name) R.color.dk_scarlet else R.color.dk_white_const
        val iconRes = when (trend) {
            "Up" -> R.drawable.ic_trend_up
            "Down" -> R.drawable.ic_trend_down
            else -> return ContextCompat.getDrawable(context, R.drawable.empty)
        }
        
        val drawable = ContextCompat.getDrawable(context, iconRes)?.mutate()
        val tintColor = ContextCompat.getColor(context, tintRes)
        drawable?.setTint(tintColor)
        
        return drawable
    }
}
