/*
 * Carries a restriction flag that may be null, true or false.
 */
package ru.jaltatec.app.core.networking.globalModels

data class MetaData(val isRestricted: Boolean?)
