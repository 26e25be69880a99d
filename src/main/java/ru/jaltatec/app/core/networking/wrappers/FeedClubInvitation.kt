/*
 * Wraps a ClubInvitation as a PublicClubInvitation feed element; its feed position is the
 * timestamp, or 0 when the timestamp is null.
 */
package ru.jaltatec.app.core.networking.wrappers

import ru.jaltatec.app.core.networking.models.ClubInvitation
import ru.jaltatec.app.core.networking.responses.FeedElement

class FeedClubInvitation(val content: ClubInvitation, val timeStamp: Long?) : FeedElement {
    override val type = FeedElement.Type.PublicClubInvitation
    override val feedPosition: Long
        get() = timeStamp ?: 0
}
