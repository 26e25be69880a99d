/*
 * Gson-mapped login reply where the "authorization" JSON key fills loginResponse, alongside a
 * status.
 */
package ru.jaltatec.esiaauthorizator.data

import com.google.gson.annotations.SerializedName
import ru.jaltatec.esiaauthorizator.LoginResponse

data class EsiaLoginResponse(
    @SerializedName("authorization") val loginResponse: LoginResponse,
    val status: Status
) {
    data class Status(val code: String?, val description: String)
}
