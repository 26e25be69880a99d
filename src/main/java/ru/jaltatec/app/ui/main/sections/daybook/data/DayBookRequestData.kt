/*
 * Parameters of a day book request: person, school and group ids, plus an optional starting id and
 * direction.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

data class DayBookRequestData(
    val personId: Long,
    val schoolId: Long,
    val groupId: Long,
    val fromId: String = "",
    val direction: Direction? = Direction.Undefined
) {
    enum class Direction {
        Future, Past, Undefined
    }
}
