/*
 * Feed item for a successful club invitation; its id is the data-class hash of the club,
 * recomputed on each call.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.core.networking.models.Club
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedClubInvitationSuccessItem(val club: Club) : FeedItem() {

    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): ViewType = ViewType.FEED_CLUB_INVITATION_SUCCESS
}
