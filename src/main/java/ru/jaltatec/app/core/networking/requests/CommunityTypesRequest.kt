/*
 * Wraps a nullable list of nullable strings and implements java.io.Serializable.
 */
package ru.jaltatec.app.core.networking.requests

import java.io.Serializable

data class CommunityTypesRequest (
	val communityTypes : List<String?>?
) : Serializable
