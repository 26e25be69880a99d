package ru.jaltatec.app.core.networking.responses

/**
 * Ответ содержащий информацию об аватаре
 *
 * @property avatar аватар
 */
data class UserAvatarResponse(
    val avatar: Avatar
) : BaseResponse()
