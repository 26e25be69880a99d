/*
 * Reports a lesson's id, whether it is completed, and a date as a Long; any field may be absent.
 */
package ru.jaltatec.app.core.networking.responses

data class LessonCompleteResponse(
    val lessonId: Long? = null,
    val completed: Boolean? = null,
    val date: Long? = null,
) : BaseResponse()
