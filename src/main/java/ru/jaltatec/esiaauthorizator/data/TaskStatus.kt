package ru.jaltatec.esiaauthorizator.data

import java.io.Serializable

/**
 * taskStatus is a raw nullable Int rather than a TaskState value.
 */
data class TaskStatus(val taskStatus: Int?, val error: String?) : Serializable {
    companion object {
        const val SERIALIZABLE_NAME = "TaskStatus"
    }

    /**
     * Declaration order fixes each ordinal; reordering changes any ordinal-based mapping.
     */
    enum class TaskState {
        /**
         * Статус не найден
         */
        Undefined,

        /**
         * Ожидание выполнения задачи
         */
        Pending,

        /**
         * Задача выполняется
         */
        Executing,

        /**
         * Выполнение успешно завершено
         */
        Completed,

        /**
         * Во время выполнения задачи возникли ошибки
         */
        Error,

        Expired,
    }
}
