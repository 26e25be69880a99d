/*
 * Serializable holder of optional section and quarter marks and a mood string.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

data class SummativeMark(
    val sectionMark: Float?,
    val quarterMark: Float?,
    val summativeMarkMood: String?
) : Serializable {
    /**
     * True only when both marks exist; the mood is not checked.
     */
    fun isNotEmpty(): Boolean {
        return sectionMark != null && quarterMark != null
    }

    /**
     * A null mark renders as a dash, as in the quarter getter.
     */
    fun getSectionMarkString(): String {
        return sectionMark?.toString() ?: "-"
    }

    fun getQuarterMarkString(): String {
        return quarterMark?.toString() ?: "-"
    }
}
