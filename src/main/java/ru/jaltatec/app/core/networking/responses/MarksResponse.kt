/*
 * Carries a period number with per-subject marks plus optional rating, ask-teacher and
 * paywall-button parts; only the paywall field lacks a default and must be passed.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.AskTeacher
import ru.jaltatec.app.core.networking.models.Rating

data class MarksResponse(
    var periodNumber: Long? = null,
    var periodMarks: List<SubjectMarks>? = null,
    val rating: Rating? = null,
    val askTeacher: AskTeacher? = null,
    val goToPaywallButton : GoToPaywallButton?
)
