/*
 * Wraps a list of recent marks with restriction metadata; marks defaults to null.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.MetaData

data class RecentMarks(
    val marks: List<RecentMark>? = null,
    override val metadata: MetaData?
): RestrictableDataModel
