/*
 * Each method takes the mood as a string and returns either a colour int or a colour state list.
 */
package ru.jaltatec.app.core.utils

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/**
 * Colours for a mark mood (Mark.Mood name).
 */
interface IMarkMoodResourceFactory {
    @ColorInt
    fun getSubjectMoodColor(mood: String): Int
    /**
     * Darker variant of the subject mood colour.
     */
    @ColorInt
    fun getDarkSubjectMoodColor(mood: String): Int
    fun getMoodColorStateList(mood: String): ColorStateList
}
