package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class LessonTeacher(
    val fio: String? = null,
    val fullName: String? = null,
    val avatarUrl: String? = null
) : Serializable {

    /**
     * First letters of the first two words of fio, for the letter avatar.
     */
    val initials: String
        get() = fio.orEmpty()
            .split(" ")
            .filter { it.isNotBlank() && it != "null" }
            .take(2)
            .joinToString("") { it.first().uppercase() }
}
