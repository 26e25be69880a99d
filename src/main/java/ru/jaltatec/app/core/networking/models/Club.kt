/*
 * Holds a club's nullable id and name, as used by invitations.
 */
package ru.jaltatec.app.core.networking.models

data class Club(
    val id: Long?,
    val name: String?,
)
