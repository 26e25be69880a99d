/*
 * Maps a mark's mood string to drawable and color resources and resolves them through
 * ContextCompat with the Context passed to each call. Every method compares the mood with the
 * names of Mark.Mood Good, Average and Bad, picks one resource id, and uses a fallback id for any
 * other value, including a null mark or mood. The object holds no state, so calls can come in any
 * order.
 */
package ru.jaltatec.app.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.Mark

object MarkBackgroundFactory {

    @Suppress("ComplexMethod")
    fun getMarkBackground(
        context: Context,
        mark: Mark?,
        withCorners: Boolean = true
    ): Drawable? {
        // A null mark makes markMood null, which matches no mood name and so takes the default
        // branch.
        val markMood = mark?.mood
        // withCorners selects between two parallel sets of drawables; for example, Bad with
        // withCorners = false gives mark_background_gradient_bad_without_corners, and an unknown
        // mood with corners gives the cornered feed default.
        val resId = if (withCorners) when {
            // Matching is exact, case-sensitive string equality against the name, so a mood that
            // differs only in case falls to the default.
            markMood == Mark.Mood.Good.name -> R.drawable.mark_background_gradient_good
            markMood == Mark.Mood.Average.name -> R.drawable.mark_background_gradient_normal
            markMood == Mark.Mood.Bad.name -> R.drawable.mark_background_gradient_bad
            else -> R.drawable.gradient_feed_default_mark_background_cornered
        } else when {
            markMood == Mark.Mood.Good.name -> R.drawable.mark_background_gradient_good_without_corners
            markMood == Mark.Mood.Average.name -> R.drawable.mark_background_gradient_normal_without_corners
            markMood == Mark.Mood.Bad.name -> R.drawable.mark_background_gradient_bad_without_corners
            else -> R.drawable.gradient_feed_default_mark_background
        }

        // The result is nullable because ContextCompat.getDrawable returns Drawable?.
        return ContextCompat.getDrawable(context, resId)
    }

    @ColorInt
    @Suppress("ComplexMethod")
    fun getMarkMoodColor(context: Context, mark: Mark?): Int {
        // A null mark resolves to dk_wild_gray.
        val markMood = mark?.mood
        val resId = when {
            markMood == Mark.Mood.Good.name -> R.color.dk_grass
            markMood == Mark.Mood.Average.name -> R.color.dk_dusty_orange
            markMood == Mark.Mood.Bad.name -> R.color.dk_scarlet
            else -> R.color.dk_wild_gray
        }

        // Turns the color resource into the packed ARGB int that @ColorInt marks.
        return ContextCompat.getColor(context, resId)
    }

    @ColorInt
    @Suppress("ComplexMethod")
    fun getMarkMoodColor(context: Context, mood: String): Int {
        val resId = when {
            mood == Mark.Mood.Good.name -> R.color.dk_grass
            mood == Mark.Mood.Average.name -> R.color.dk_dusty_orange
            mood == Mark.Mood.Bad.name -> R.color.dk_scarlet
            else -> R.color.dk_wild_gray
        }

        return ContextCompat.getColor(context, resId)
    }

    @Suppress("ComplexMethod")
    fun getReportHeaderBackground(context: Context, mood: String?): Drawable? {
        // Here an unknown or null mood falls back to the Good drawable, not to a neutral one as
        // getMarkBackground does.
        val resId = when {
            mood == Mark.Mood.Good.name -> R.drawable.average_mark_background_gradient_good_cornered_top
            mood == Mark.Mood.Average.name -> R.drawable.average_mark_background_gradient_normal_cornered_top
            mood == Mark.Mood.Bad.name -> R.drawable.average_mark_background_gradient_bad_cornered_top
            else -> R.drawable.average_mark_background_gradient_good_cornered_top
        }

        return ContextCompat.getDrawable(context, resId)
    }

    @Suppress("ComplexMethod")
    fun getRatingHeaderBackground(context: Context, mood: String?): Drawable? {
        // As in getReportHeaderBackground, anything other than Average or Bad gets the Good
        // gradient.
        val resId = when {
            mood == Mark.Mood.Good.name -> R.drawable.dk_good_rating_gradient
            mood == Mark.Mood.Average.name -> R.drawable.dk_average_rating_gradient
            mood == Mark.Mood.Bad.name -> R.drawable.dk_bad_rating_gradient
            else -> R.drawable.dk_good_rating_gradient
        }

        return ContextCompat.getDrawable(context, resId)
    }
}
