/*
 * Holds an optional first name and sex, both null by default.
 */
package ru.jaltatec.app.core.networking.markDetailsScreen

data class MarkDetailsPersonInfo(
    val firstName: String? = null,
    val sex: String? = null
)
