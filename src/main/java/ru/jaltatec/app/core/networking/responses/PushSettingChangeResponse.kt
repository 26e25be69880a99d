package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Tumbler

/**
 * setting is the push setting as stored after the change.
 */
data class PushSettingChangeResponse(
    val setting: Tumbler
) : BaseResponse()
