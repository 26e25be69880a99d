/*
 * Bundles a reporting-periods report with the chart value formatter, value text size and colour to
 * draw it with, all optional and mutable.
 */
package ru.jaltatec.app.core.networking.wrappers

import com.github.mikephil.charting.formatter.IValueFormatter
import ru.jaltatec.app.core.networking.responses.ReportingPeriodsReport

data class ReportingPeriodsReportWrapper(
        var report: ReportingPeriodsReport? = null,
        var valueFormatter: IValueFormatter? = null,
        var valueTextSize: Float? = null,
        var color: Int? = null
)
