/*
 * Immutable value pairing an experiment id string with a user id.
 */
package ru.jaltatec.app.core.networking.wrappers

data class OnBoardingTrackWrapper(val experimentId: String, val userId: Long)
