package ru.jaltatec.app.core.utils

import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.responses.Avatar

/**
 * Spreads a newly uploaded avatar to the screens that show it.
 */
interface IAvatarChangeProvider {
    val avatarSubject: BehaviorSubject<Avatar>
    fun updateAvatar(avatar: Avatar)
}
