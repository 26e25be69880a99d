/*
 * Describes a week's date range, homework count and optional days.
 */
package ru.jaltatec.app.core.networking.models

import java.util.Date

data class Week(val id: String?,
                val firstWeekDayDate: Date?,
                val lastWeekDayDate: Date?,
                val homeworksCount: Int?,
                val days: List<DayBookDay>? = null) {

    /**
     * Sums completedHomeworks sizes across days: null if days is null, 0 if the list is empty.
     */
    val completedHomeworksCount: Int?
        get() = days?.let { days -> days.sumBy { day -> day.completedHomeworks.size }}
}
