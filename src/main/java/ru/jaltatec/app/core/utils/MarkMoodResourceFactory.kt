/*
 * Gives injectable mood-color lookups bound to one Context supplied at construction. It uses the
 * same mood-name comparisons as MarkBackgroundFactory. getSubjectMoodColor matches the palette of
 * MarkBackgroundFactory.getMarkMoodColor, getDarkSubjectMoodColor uses a darker palette, and
 * getMoodColorStateList builds its colors from getSubjectMoodColor.
 */
package ru.jaltatec.app.core.utils

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.Mark

/**
 * Keeps this context for the object's lifetime and resolves every color against it.
 */
class MarkMoodResourceFactory(val applicationContext: Context) : IMarkMoodResourceFactory {

    @Suppress("ComplexMethod")
    @ColorInt
    override fun getSubjectMoodColor(mood: String): Int {
        val resId = when {
            mood == Mark.Mood.Good.name -> R.color.dk_grass
            mood == Mark.Mood.Average.name -> R.color.dk_dusty_orange
            mood == Mark.Mood.Bad.name -> R.color.dk_scarlet
            else -> R.color.dk_wild_gray
        }

        return ContextCompat.getColor(applicationContext, resId)
    }

    @Suppress("ComplexMethod")
    override fun getDarkSubjectMoodColor(mood: String): Int {
        // Unknown moods get blue_gray here, not the dk_wild_gray that the regular palette uses.
        val resId = when {
            mood == Mark.Mood.Good.name -> R.color.dk_dark_grass
            mood == Mark.Mood.Average.name -> R.color.dk_dark_orange
            mood == Mark.Mood.Bad.name -> R.color.dk_dark_red
            else -> R.color.blue_gray
        }

        return ContextCompat.getColor(applicationContext, resId)
    }

    override fun getMoodColorStateList(mood: String): ColorStateList {
        // A ColorStateList returns the color of the first row that matches. Any view is either
        // enabled or disabled, so one of the first two rows always matches and the later rows are
        // never reached.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),    // enabled
            intArrayOf(-android.R.attr.state_enabled),   // disabled
            intArrayOf(-android.R.attr.state_checked),   // unchecked
            intArrayOf(android.R.attr.state_pressed)     // pressed
        )

        // There is one color per state row, in the same order. All four are the same value, so the
        // list shows one color whatever the state.
        val colors = intArrayOf(
            getSubjectMoodColor(mood),
            getSubjectMoodColor(mood),
            getSubjectMoodColor(mood),
            getSubjectMoodColor(mood)
        )

        return ColorStateList(states, colors)
    }
}
