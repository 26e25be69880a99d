/*
 * Closed set of lesson filters: all lessons, only with marks, only with homework.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

sealed class FilterState {
    object AllLessons : FilterState()
    object LessonsWithMarks : FilterState()
    object LessonsWithHomework : FilterState()
}
