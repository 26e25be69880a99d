/*
 * Holds a single Boolean completed flag as a data class.
 */
package ru.jaltatec.app.core.networking.requests

data class SetScheduleCompleteRequest(
        val completed: Boolean
)
