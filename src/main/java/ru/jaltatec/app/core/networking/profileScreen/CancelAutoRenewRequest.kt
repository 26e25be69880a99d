/*
 * Holds one Long user id in a data class with value equality.
 */
package ru.jaltatec.app.core.networking.profileScreen

data class CancelAutoRenewRequest (
	val userId : Long
)
