/*
 * Location history answer: the reported positions, or null when the field is absent.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Location

data class ChildrenLocationHistoryResponse(
    val locations: List<Location>? = null
) : BaseResponse()
