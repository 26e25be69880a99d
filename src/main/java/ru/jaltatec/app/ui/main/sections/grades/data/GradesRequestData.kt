package ru.jaltatec.app.ui.main.sections.grades.data

/**
 * A class used to encapsulate data needed for a grades request to be made
 *
 * @param personId Needed for grades request
 * @param groupId Needed for grades request
 * @param periodId Needed for grades request
 */
data class GradesRequestData(
    val personId: Long,
    val groupId: Long,
    val periodId: Long
)
