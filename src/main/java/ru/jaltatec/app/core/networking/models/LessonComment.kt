/*
 * Holds one comment on a lesson: author, numeric date and text, each nullable.
 */
package ru.jaltatec.app.core.networking.models

data class LessonComment(
        val author: LessonTeacher?,
        val date: Long?,
        val text: String?
)
