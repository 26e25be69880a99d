/*
 * Groups reporting periods under an id and picks one of them: the current period, the first period
 * as a fallback, or the period whose date range holds a given timestamp.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

class ReportingPeriodGroup(
    val id: Long? = null,
    val periods: List<Period>? = null
) : Serializable {

    fun getCurrentPeriod(): Period? = periods?.firstOrNull { it.current == true }

    fun getCurrentOrFirstExistsPeriod(): Period? = getCurrentPeriod() ?: periods?.getOrNull(0)

    fun getContainedPeriod(date: Long): Period? =
        periods?.firstOrNull {
            // A null dateStart becomes Long.MAX_VALUE and a null dateFinish becomes
            // Long.MIN_VALUE, so a period missing either bound fails the range check for ordinary
            // dates.
            date >= it.dateStart ?: Long.MAX_VALUE && date <= it.dateFinish
                ?: Long.MIN_VALUE
        }

    override fun equals(other: Any?): Boolean {
        return if (other !is ReportingPeriodGroup) false
        else other.id == id && other.periods == periods
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (periods?.hashCode() ?: 0)
        return result
    }

}
