/*
 * Holds a nullable ranking place, null by default, together with metadata required by
 * RestrictableDataModel.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.MetaData

data class GradesRankingPlace(
    val place: Int? = null,
    override val metadata: MetaData?
) : RestrictableDataModel
