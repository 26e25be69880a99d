package ru.jaltatec.app.core.networking.models

import java.io.Serializable

import ru.jaltatec.app.core.networking.responses.Mark

/**
 * A mark set at the lesson: markValue is its text, worstMark the mark that colours it.
 */
data class LessonMark(
    val markValue: String? = null,
    val markTypeText: String? = null,
    val worstMark: Mark? = null
) : Serializable
