/*
 * Login reply parsed by Gson; the JSON field user fills userId.
 */
package ru.jaltatec.esiaauthorizator

import com.google.gson.annotations.SerializedName

data class LoginResponse constructor(
    val accessToken: String?,
    @SerializedName("user")
    val userId: Long
)
