/*
 * One day of the day book: its lessons, homework progress and messenger entry point. Every field
 * may be null, and completedHomeworks treats missing lessons as none.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable
import java.util.Date

data class DayBookDay(
    val date: Date? = null,
    val lessons: List<DaybookLesson>? = null,
    val dayHomeworksProgress: DayHomeWorksProgress? = null,
    val messengerEntryPoint: MessengerEntryPoint? = null
) : Serializable {

    /**
     * Lessons of the day whose homework is done.
     */
    val completedHomeworks: List<DaybookLesson>
        get() = lessons.orEmpty().filter { it.homework?.isCompleted == true }
}
