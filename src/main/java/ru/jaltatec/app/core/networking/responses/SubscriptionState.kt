/*
 * Holds optional subscription flags; each one is mutable and defaults to null.
 */
package ru.jaltatec.app.core.networking.responses

data class SubscriptionState(
    var isBlocked: Boolean? = null,
    var isTrial: Boolean? = null,
    var isCancelled: Boolean? = null,
    var trialAlreadyUsed: Boolean? = null,
    var isProcessing: Boolean? = null
)
