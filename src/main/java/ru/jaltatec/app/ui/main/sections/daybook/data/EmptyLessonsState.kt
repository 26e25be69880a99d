package ru.jaltatec.app.ui.main.sections.daybook.data

/**
 * View lessons filter state for empty lessons
 */
enum class EmptyLessonsState {
    NO_LESSONS,
    NO_MARKS,
    NO_HOMEWORKS
}
