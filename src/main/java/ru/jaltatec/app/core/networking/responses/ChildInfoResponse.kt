/*
 * Location info of each linked child; the list defaults to empty.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.ChildLocationInfo

data class ChildInfoResponse(
    val locationsInfo: List<ChildLocationInfo> = emptyList()
) : BaseResponse()
