/*
 * Each call returns an RxJava Single that emits one response or an error, so callers subscribe and
 * choose threads themselves. The sign-in uses them to submit credentials, follow the resulting
 * task and fetch regions and linked users.
 */
package ru.jaltatec.esiaauthorizator.view

import io.reactivex.Single
import ru.jaltatec.esiaauthorizator.data.EsiaCredentials
import ru.jaltatec.esiaauthorizator.data.EsiaLoginResponse
import ru.jaltatec.esiaauthorizator.data.EsiaRegionsResponse
import ru.jaltatec.esiaauthorizator.data.LinkedUsersResponse
import ru.jaltatec.esiaauthorizator.data.TaskStatus
import ru.jaltatec.esiaauthorizator.data.wrappers.EsiaTaskWrapper

/**
 * The backend calls of the ESIA sign-in, supplied by the host application.
 */
interface ApiProvider {

    fun getEsiaTaskStaus(taskId: String): Single<TaskStatus>

    fun authorizationEsiaInfo(esiaCredentials: EsiaCredentials): Single<EsiaLoginResponse>

    fun getAvailableEsiaRegions(): Single<EsiaRegionsResponse>

    /**
     * Takes the task inside a wrapper object, unlike the status call, which takes a bare id.
     */
    fun getLinkedUsers(taskWrapper: EsiaTaskWrapper): Single<LinkedUsersResponse>
}
