package ru.jaltatec.app.ui.main.general

/**
 * Host that lets the user pick, crop and upload a new avatar for the user with the given id.
 */
interface AvatarLoader {
    fun pickUserAvatar(userId: Long)
}
