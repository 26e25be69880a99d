/*
 * Carries the diary response: an optional list of weeks and an optional paywall button, with
 * equality, hash and text form over exactly these two fields. goToPaywallButton has no default, so
 * every construction must pass it, even as null.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Week

/**
 * Ответ на запрос дневника.
 */
data class DayBookResponse(
    val weeks: List<Week>? = null,
    val goToPaywallButton: GoToPaywallButton?
) : BaseResponse() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DayBookResponse) return false
        if (weeks != other.weeks) return false
        if (goToPaywallButton != other.goToPaywallButton) return false
        return true
    }

    override fun hashCode(): Int {
        var result = weeks?.hashCode() ?: 0
        result = 31 * result + (goToPaywallButton?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DayBookResponse(weeks=$weeks, goToPaywallButton=$goToPaywallButton)"
    }
}
