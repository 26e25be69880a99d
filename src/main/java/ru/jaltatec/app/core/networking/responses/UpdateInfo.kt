/*
 * Carries the eventKey of an update, its only field, possibly null.
 */
package ru.jaltatec.app.core.networking.responses

data class UpdateInfo(
    val eventKey: String? = null
)
