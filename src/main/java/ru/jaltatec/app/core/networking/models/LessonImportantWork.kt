/*
 * Names the work type of an important work set for a lesson.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class LessonImportantWork(
    val workTypeName: String? = null
) : Serializable
