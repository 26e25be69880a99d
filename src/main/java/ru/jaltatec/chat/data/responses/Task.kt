/*
 * Holds a task id, state and container id; state is a plain string, not the nested State enum.
 */
package ru.jaltatec.chat.data.responses

data class Task (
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
