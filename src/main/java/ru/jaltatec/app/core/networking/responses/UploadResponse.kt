/*
 * Base response carrying an optional task id that defaults to null.
 */
package ru.jaltatec.app.core.networking.responses

data class UploadResponse(
    val taskId: String? = null
) : BaseResponse()
