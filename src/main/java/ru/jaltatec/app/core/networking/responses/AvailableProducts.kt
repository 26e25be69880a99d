/*
 * Holds optional monthly and yearly product strings, both defaulting to null.
 */
package ru.jaltatec.app.core.networking.responses

data class AvailableProducts(
    var monthly: String? = null,
    var yearly: String? = null,
)
