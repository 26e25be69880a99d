/*
 * Pairs a list of marks with the period they belong to.
 */
package ru.jaltatec.app.core.networking.responses

data class PeriodMark(
    var marks: List<Mark>? = null,
    var period: Period? = null
)
