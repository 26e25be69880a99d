package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Zone

/**
 * zone is the zone as the server stored it, with its id.
 */
data class CreateZoneResponse(
    val zone: Zone
) : BaseResponse()
