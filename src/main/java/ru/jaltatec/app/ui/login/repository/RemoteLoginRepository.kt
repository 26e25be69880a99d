/*
 * Implements LoginRepository by passing each call straight to DnevnikApi and returning its stream;
 * resetPassword maps onto the api's changePassword. Only setDeviceToken picks a subscription
 * scheduler here, so the other streams run wherever the api or caller decides.
 */
package ru.jaltatec.app.ui.login.repository

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.models.LoginData
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.esiaauthorizator.data.EsiaCredentials
import ru.jaltatec.esiaauthorizator.data.EsiaLoginResponse

class RemoteLoginRepository(private val api: DnevnikApi) : LoginRepository {

    override fun authorize(loginData: LoginData): Single<LoginResponse> =
        api.login(loginData)

    /**
     * subscribeOn(Schedulers.io()) moves the token upload off the subscribing thread even when the
     * caller sets no scheduler.
     */
    override fun setDeviceToken(deviceToken: String): Completable =
        api.sendDeviceToken(deviceToken).subscribeOn(Schedulers.io())

    override fun loginOverEsia(esiaCredentials: EsiaCredentials): Single<EsiaLoginResponse> {
        return api.authorizationEsiaInfo(esiaCredentials)
    }

    override fun activate(personId: Long, loginData: LoginData): Single<LoginResponse> {
        return api.activate(personId, loginData)
    }

    override fun resetPassword(personId: Long, loginData: LoginData): Single<LoginResponse> {
        return api.changePassword(personId, loginData)
    }
}
