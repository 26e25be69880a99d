/*
 * Carries optional cancellation texts and a renewal flag, all nullable.
 */
package ru.jaltatec.app.core.networking.responses

data class AutoRenewCancel(
    val alreadyCancelText: String?,
    val text: String?,
    val textConfirmation: String?,
    val personRenewEnabled: Boolean?
)
