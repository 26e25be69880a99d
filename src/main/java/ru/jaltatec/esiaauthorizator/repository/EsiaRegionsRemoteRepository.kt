/*
 * Fetches the ESIA regions the backend offers as one asynchronous result.
 */
package ru.jaltatec.esiaauthorizator.repository

import io.reactivex.Single
import ru.jaltatec.esiaauthorizator.data.EsiaRegionsResponse

interface EsiaRegionsRemoteRepository {

    fun getAvailableRegions(): Single<EsiaRegionsResponse>
}
