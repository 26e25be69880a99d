/*
 * Success-state feed row with no fields; its item id is the hashCode it inherits, since this class
 * does not override it.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class FeedTopicInvitationSuccessItem : FeedItem() {

    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.FEED_TOPIC_INVITATION_SUCCESS
}
