/*
 * Serializable wrapper around a nullable list of User entries.
 */
package ru.jaltatec.esiaauthorizator.data

import java.io.Serializable

data class LinkedUsersResponse(val users: List<User>?) : Serializable
