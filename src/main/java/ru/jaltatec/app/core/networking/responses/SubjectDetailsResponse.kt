/*
 * Carries the details returned for one subject on top of BaseResponse, and every section is
 * nullable, so callers must handle each one being absent.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.Rating
import ru.jaltatec.app.core.networking.models.Subject

/**
 * goToPaywallButton is the only parameter without a default, so every constructor call must pass
 * it, even if only as null.
 */
data class SubjectDetailsResponse(
    var subject: Subject? = null,
    val period: Period? = null,
    val reportsPlot: ReportDetailsResponse? = null,
    val groupReportsPlot: ReportDetailsResponse? = null,
    val rating: Rating? = null,
    val recentMarks: RecentMarks? = null,
    val messengerEntryPoint: MessengerEntryPoint? = null,
    val goToPaywallButton: GoToPaywallButton?
) : BaseResponse()
