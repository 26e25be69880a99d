/*
 * Progress-state feed row holding an optional description, so rows with equal descriptions share
 * an item id.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedTopicInvitationProgressItem(val description: String?) : FeedItem() {

    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.FEED_TOPIC_INVITATION_PROGRESS
}
