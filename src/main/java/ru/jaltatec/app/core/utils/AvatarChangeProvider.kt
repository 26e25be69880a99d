/*
 * Pushes each avatar into a BehaviorSubject, so a new subscriber first receives the latest avatar.
 */
package ru.jaltatec.app.core.utils

import io.reactivex.subjects.BehaviorSubject
import ru.jaltatec.app.core.networking.responses.Avatar

class AvatarChangeProvider : IAvatarChangeProvider {

	override var avatarSubject: BehaviorSubject<Avatar> = BehaviorSubject.create()

	override fun updateAvatar(avatar: Avatar) {
		avatarSubject.onNext(avatar)
	}
}
