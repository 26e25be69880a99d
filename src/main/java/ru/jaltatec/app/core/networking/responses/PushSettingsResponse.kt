/*
 * All push settings as Tumbler switches; the list defaults to empty.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Tumbler

data class PushSettingsResponse(
    val settings: List<Tumbler> = emptyList()
) : BaseResponse()
