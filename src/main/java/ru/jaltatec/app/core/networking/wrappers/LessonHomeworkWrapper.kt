/*
 * Immutable value pairing a HomeWork with a lesson id.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.models.HomeWork

data class LessonHomeworkWrapper(val lessonId: Long, val homework: HomeWork)
