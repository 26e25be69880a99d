/*
 * Holds a task's optional id, state string and container id; each defaults to null.
 */
package ru.jaltatec.app.core.networking.models

data class Task(
                val id: String? = null,
                val state: String? = null,
                val containerId: String? = null
) {
    enum class State {
        NotSet,
        InProgress,
        Completed,
        Failed
    }
}
