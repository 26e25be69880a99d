/*
 * Groups final marks under a work type and its display name.
 */
package ru.jaltatec.app.core.networking.responses

data class PeriodFinalMark(
    var workType: String? = "",
    var workTypeName: String? = "",
    var marks: List<Mark>? = null
)
