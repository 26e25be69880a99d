/*
 * Holds one knowledge area's report data: group and name, average and summative marks, plot
 * options and per-period reports, all nullable and mutable.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

data class ReportDetailsResponse(

    var knowledgeAreaGroup: String? = null,
    var knowledgeAreaName: String? = null,
    var averageMarks: AverageMark? = null,
    var summativeMark: SummativeMark? = null,
    var plotOptions: PlotOptions? = null,
    var reportingPeriodsReports: List<ReportingPeriodsReport>? = null

) : Serializable
