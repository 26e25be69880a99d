/*
 * Carries one reporting period's weekly averages and builds its display label from the number and
 * type. The label is the one-based number, then the localized period type name in lowercase.
 */
package ru.jaltatec.app.core.networking.responses

import android.content.Context
import java.io.Serializable
import java.util.Locale
import ru.jaltatec.app.R

data class ReportingPeriodsReport(
    var periodId: Long? = null,
    var periodNumber: Long? = null,
    var periodType: String? = null,
    var isCurrent: Boolean? = null,
    var weekAverages: List<WeekAverage>? = null
) : Serializable {

    data class WeekAverage(
        var number: Int? = null,
        var value: Float? = null,
        var isCurrentWeek: Boolean? = false
    ) : Serializable

    private fun getLocalizedPeriodType(context: Context): String {
        // periodType is compared with Period.Type enum names, so null or unknown values fall back
        // to the quarter label.
        val resourceId = when (periodType) {
            Period.Type.HalfYear.name -> R.string.reporting_period_label_halfyear
            Period.Type.Quarter.name -> R.string.reporting_period_label_quarter
            Period.Type.Semester.name -> R.string.reporting_period_label_semester
            Period.Type.Trimester.name -> R.string.reporting_period_label_trimster
            Period.Type.Module.name -> R.string.reporting_period_label_module
            else -> R.string.reporting_period_label_quarter
        }
        return context.getString(resourceId).toLowerCase(Locale.getDefault())
    }

    fun getLocalizedPeriodName(context: Context): String {
        // periodNumber counts from zero, so 0 shows as 1; a null number also shows as 1.
        return "${(periodNumber ?: 0) + 1} ${getLocalizedPeriodType(context)}"
    }
}
