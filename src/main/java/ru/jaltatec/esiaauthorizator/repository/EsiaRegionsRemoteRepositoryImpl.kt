/*
 * Forwards the request for available ESIA regions straight to the ApiProvider and returns its
 * Single unchanged.
 */
package ru.jaltatec.esiaauthorizator.repository

import io.reactivex.Single
import ru.jaltatec.esiaauthorizator.data.EsiaRegionsResponse
import ru.jaltatec.esiaauthorizator.view.ApiProvider

class EsiaRegionsRemoteRepositoryImpl(val apiProvider: ApiProvider) :
        EsiaRegionsRemoteRepository {

    override fun getAvailableRegions(): Single<EsiaRegionsResponse> {
        return apiProvider.getAvailableEsiaRegions()
    }
}
