/*
 * Wraps a page number in a Serializable data class value.
 */
package ru.jaltatec.app.ui.main.sections.grades.data

import java.io.Serializable

data class ActivePageWrapper(
    val page: Int
) : Serializable
