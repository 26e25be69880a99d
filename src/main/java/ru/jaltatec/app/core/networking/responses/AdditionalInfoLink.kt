/*
 * Holds an optional Android link for extra information.
 */
package ru.jaltatec.app.core.networking.responses

data class AdditionalInfoLink(
    val androidLink: String?
)
