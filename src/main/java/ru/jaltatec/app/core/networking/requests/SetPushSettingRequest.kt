/*
 * Pairs a push type string with a Boolean enabled flag.
 */
package ru.jaltatec.app.core.networking.requests

data class SetPushSettingRequest (
	val pushType : String,
	val isEnabled : Boolean
)
