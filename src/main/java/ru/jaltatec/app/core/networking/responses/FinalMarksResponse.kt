/*
 * Response body pairing the final marks list with an optional paywall button.
 */
package ru.jaltatec.app.core.networking.responses

class FinalMarksResponse(
    var finalMarks: List<FinalMark>,
    val goToPaywallButton: GoToPaywallButton?,
) : BaseResponse()
