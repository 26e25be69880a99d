/*
 * Pairs an optional week list with a filter state.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.core.networking.models.Week

class DayBookFilterWrapper(
    val weeks: List<Week>?,
    val filterState: FilterState
)
