/*
 * Name and sex of whoever sent an invitation.
 */
package ru.jaltatec.app.core.networking.models

data class Inviter(val name: String?,
                   val sex: String?)
