/*
 * Feed item for a club invitation in progress; its id is the data-class hash of club and inviter,
 * recomputed on each call.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.core.networking.models.Club
import ru.jaltatec.app.core.networking.models.Inviter
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedClubInvitationInProgressItem(val club: Club, val inviter: Inviter) : FeedItem() {

    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): ViewType = ViewType.FEED_CLUB_INVITATION_IN_PROGRESS
}
