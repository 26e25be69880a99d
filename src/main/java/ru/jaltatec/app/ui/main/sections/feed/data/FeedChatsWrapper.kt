/*
 * Feed item grouping chat items; its id comes from hashCode on every call.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class FeedChatsWrapper(val items: List<FeedItem>) : FeedItem() {

    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): ViewType = ViewType.FEED_CHATS_WRAPPER
}
