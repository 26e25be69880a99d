/*
 * Declares the login operations as RxJava streams: credential authorization, device token
 * registration, login with EsiaCredentials, and account activation and password reset, both keyed
 * by a person id.
 */
package ru.jaltatec.app.ui.login.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.esiaauthorizator.data.EsiaCredentials
import ru.jaltatec.esiaauthorizator.data.EsiaLoginResponse

interface LoginRepository {

    fun authorize(loginData: LoginData): Single<LoginResponse>

    fun setDeviceToken(deviceToken: String): Completable

    fun loginOverEsia(esiaCredentials: EsiaCredentials): Single<EsiaLoginResponse>

    fun activate(personId: Long, loginData: LoginData): Single<LoginResponse>

    fun resetPassword(personId: Long, loginData: LoginData): Single<LoginResponse>
}
