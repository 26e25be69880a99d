/*
 * Immutable bundle of user, task and region ids, client credentials and requested scope.
 */
package ru.jaltatec.esiaauthorizator.data

data class EsiaCredentials(
    val userId: Long,
    val taskId: String,
    val regionId: Int,
    val clientId: String,
    val clientSecret: String,
    val scope: String
)
