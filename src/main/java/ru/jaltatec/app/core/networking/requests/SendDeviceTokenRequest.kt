/*
 * Holds a nullable device token under the capitalized property name DeviceToken.
 */
package ru.jaltatec.app.core.networking.requests

data class SendDeviceTokenRequest(
        val DeviceToken: String?
)
