/*
 * Describes one mark entry with its flags, type and list of marks, and derives quick views of that
 * list.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.responses.Mark

data class MarkDetails(
    val isFinal: Boolean?,
    val isImportant: Boolean?,
    val markType: String?,
    val markTypeText: String?,
    val marks: List<Mark>?,
    val elapsedSetMark: ElapsedSetMarkTime?
) {


    val firstMark: Mark?
        get() = marks?.firstOrNull()

    /**
     * True only for exactly two marks. A null list or any other size, such as one or three, gives
     * false.
     */
    val isDoubleMark: Boolean
        get() = marks?.let { return@let it.size == 2 } ?: false

    data class ElapsedSetMarkTime(
        val elapsedSetMarkTime: String?,
        override val metadata: MetaData?
    ): RestrictableDataModel
}
