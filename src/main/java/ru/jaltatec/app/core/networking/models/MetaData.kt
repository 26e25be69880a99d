/*
 * Restriction flag for a model, and isRestricted is visible only within its module.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class MetaData(
    internal val isRestricted: Boolean?
): Serializable
