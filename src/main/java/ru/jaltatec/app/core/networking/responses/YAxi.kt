/*
 * A serializable pair of a numeric value and a mood label, both optional.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

data class YAxi(
        var value: Long? = null,
        var mood: String? = null
): Serializable
