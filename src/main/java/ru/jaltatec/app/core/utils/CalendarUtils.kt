package ru.jaltatec.app.core.utils

import java.util.Calendar

/**
 * Moves the calendar to midnight (00:00:00.000) of its day.
 */
fun Calendar.clearTime() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
