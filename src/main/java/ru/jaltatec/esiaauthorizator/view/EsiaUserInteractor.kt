package ru.jaltatec.esiaauthorizator.view

import android.os.Bundle
import ru.jaltatec.esiaauthorizator.data.EsiaRegion
import ru.jaltatec.esiaauthorizator.data.TaskId
import ru.jaltatec.esiaauthorizator.data.TaskStatus
import ru.jaltatec.esiaauthorizator.data.User

/**
 * Implemented by the host activity: it shows the linked users and receives the outcome of the
 * authorization.
 */
interface EsiaUserInteractor {

    fun selectUser(mArguments: Bundle)

    fun userSelected(
        user: User?,
        task: TaskId?,
        taskStatus: TaskStatus?,
        region: EsiaRegion?,
        throwable: Throwable?
    )
}
