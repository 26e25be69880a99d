/*
 * Feed row that carries an optional description and topic list; its item id is the data hash of
 * both fields.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.core.networking.models.TopicFeed
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedTopicInvitationItem(
    val description: String?,
    val topics: List<TopicFeed>?
) : FeedItem() {

    /**
     * Equal description and topics give an equal id.
     */
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.FEED_TOPIC_INVITATION
}
