/*
 * Serializable holder of a nullable task id plus a key constant.
 */
package ru.jaltatec.esiaauthorizator.data

import java.io.Serializable

data class TaskId(val taskId: String?) : Serializable {
    companion object {
        const val SERIALIZABLE_NAME = "taskId"
    }
}
