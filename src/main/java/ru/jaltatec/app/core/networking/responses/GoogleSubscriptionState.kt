/*
 * Lists subscription states, with NotSet kept apart from the SUBSCRIPTION_ event names.
 */
package ru.jaltatec.app.core.networking.responses

enum class GoogleSubscriptionState {
    NotSet,
    SUBSCRIPTION_RECOVERED,
    SUBSCRIPTION_RENEWED,
    SUBSCRIPTION_CANCELED,
    SUBSCRIPTION_PURCHASED,
    SUBSCRIPTION_ON_HOLD,
    SUBSCRIPTION_IN_GRACE_PERIOD,
    SUBSCRIPTION_RESTARTED,
}
