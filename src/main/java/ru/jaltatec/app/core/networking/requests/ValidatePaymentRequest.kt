/*
 * Pairs a subscription id with a token; both are non-null strings.
 */
package ru.jaltatec.app.core.networking.requests

data class ValidatePaymentRequest(
        val subscriptionId: String,
        val token: String
)
