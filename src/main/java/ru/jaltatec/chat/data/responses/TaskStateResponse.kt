/*
 * Response carrying one upload Task, which Kotlin requires to be non-null.
 */
package ru.jaltatec.chat.data.responses

class TaskStateResponse(
    val uploadTask: Task
) : BaseResponse()
