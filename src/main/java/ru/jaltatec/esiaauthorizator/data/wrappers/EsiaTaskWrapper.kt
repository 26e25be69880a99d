/*
 * Pairs a task id string with a numeric region id.
 */
package ru.jaltatec.esiaauthorizator.data.wrappers

data class EsiaTaskWrapper(val taskId: String, val regionId: Int)
