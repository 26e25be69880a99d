/*
 * Holds a single non-null device token string as a data class.
 */
package ru.jaltatec.app.core.networking.requests

data class SendTestNotificationRequest(
        val deviceToken: String
)
