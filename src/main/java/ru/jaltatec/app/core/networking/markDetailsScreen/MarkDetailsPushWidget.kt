/*
 * Wraps optional person info, which stays null when that block is absent.
 */
package ru.jaltatec.app.core.networking.markDetailsScreen

data class MarkDetailsPushWidget(
    val personInfo: MarkDetailsPersonInfo?
)
