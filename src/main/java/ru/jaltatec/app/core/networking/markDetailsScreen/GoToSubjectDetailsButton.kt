/*
 * Button model with optional text, whose restriction check comes from its metadata through
 * RestrictableDataModel.
 */
package ru.jaltatec.app.core.networking.markDetailsScreen

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.MetaData

data class GoToSubjectDetailsButton(
    val text: String?,
    override val metadata: MetaData?
) : RestrictableDataModel
