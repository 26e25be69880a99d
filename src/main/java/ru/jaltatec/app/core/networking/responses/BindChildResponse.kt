package ru.jaltatec.app.core.networking.responses

/**
 * code is the code to enter on the child's phone to link it.
 */
data class BindChildResponse(
    val code: String? = null
) : BaseResponse()
