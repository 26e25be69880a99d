/*
 * Holds a single non-null experiment id string as a data class.
 */
package ru.jaltatec.app.core.networking.requests

data class FullScreenBannerShownRequest(
    val experimentId: String
)
