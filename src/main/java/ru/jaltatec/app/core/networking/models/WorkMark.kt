/*
 * Wraps a work's marks, offering them as one slash-joined string and picking the lowest-valued
 * mark.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.responses.Mark

data class WorkMark(
    val workId: Long?,
    val marks: List<Mark>?
) {
    val markValue: String
        get() = marks?.mapNotNull { it.value }?.joinToString("/").orEmpty()

    val worstMark: Mark?
        get() = try {
            // Marks without unsignedValue sort last; any exception falls back to the first mark.
            marks?.minByOrNull { it.unsignedValue?.toInt() ?: Int.MAX_VALUE }
        } catch (e: Exception) {
            marks?.getOrNull(0)
        }
}
