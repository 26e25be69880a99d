/*
 * Time range kept as four separate hour and minute strings, with helpers that join them for
 * display.
 */
package ru.jaltatec.app.core.networking.models

data class Hours(val endHour: String? = null,
                 val endMinute: String? = null,
                 val startHour: String? = null,
                 val startMinute: String? = null) {
    /**
     * True if any one of the four parts is null.
     */
    val isEmpty
        get() = startHour ==null || startMinute==null || endHour==null || endMinute==null

    /**
     * For example, start 08 and 30 with end 09 and 15 gives "08:30-09:15".
     */
    val rangeString: String
        get() = this.startTimeString + '-' + this.endTimeString
    val startTimeString: String
        get() = this.startHour + ':' + this.startMinute
    val endTimeString: String
        get() = this.endHour + ':' + this.endMinute
}
