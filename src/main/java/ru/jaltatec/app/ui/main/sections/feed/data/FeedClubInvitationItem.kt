/*
 * Feed item for a club invitation; its id is the data-class hash of club, inviter and
 * invitationId, the last of which may be null.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.core.networking.models.Club
import ru.jaltatec.app.core.networking.models.Inviter
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedClubInvitationItem(val club: Club, val inviter: Inviter, val invitationId: Long?) : FeedItem() {

    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): ViewType = ViewType.FEED_CLUB_INVITATION
}
