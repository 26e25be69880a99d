package ru.jaltatec.app.core.networking.models

import java.io.Serializable

/**
 * Account data of a login that needs activation or a password change. It travels between the
 * login screens as a navigation argument, so it is Serializable.
 */
data class ActivationData(
    val username: String? = null,
    val password: String? = null,
    val newPassword: String? = null,
    val personId: Long? = null,
    val token: String? = null,
    val userIof: String? = null,
    val sex: String? = null,
    val birthday: String? = null
) : Serializable
