/*
 * Describes a feed lesson with numeric start and end times and tests whether a moment falls
 * strictly between them.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class LessonFeed(
        var id: Long? = null,
        var number: Int? = null,
        var place: String? = null,
        var startTime: Long? = null,
        var endTime: Long? = null,
        var hours: Hours? = null,
        var subject: Subject? = null,
        var comment: LessonComment? = null,
        var isCanceled: Boolean? = null
) : Serializable {
    fun proceedsAtTime(time: Long): Boolean {
        if (startTime == null && endTime == null) {
            return false
        }

        // A missing bound becomes 0. With start null and end 100, times 1 to 99 match; with end
        // null, no positive time matches.
        val startValue = startTime ?: 0
        val endValue = endTime ?: 0

        return startValue < time && endValue > time
    }

    fun hasPlace(): Boolean {
        return place != null
    }
}
