/*
 * Wraps an optional yAxis list of YAxi values and implements java.io.Serializable.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

data class PlotOptions(
    var yAxis: List<YAxi>? = null
): Serializable
