/*
 * Marker feed item for the load-more row in the comments list; it carries no data.
 */
package ru.jaltatec.app.ui.main.sections.post.views.adapters

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class LoadMoreCommentsItem : FeedItem() {
    override fun getViewType(): ViewType = ViewType.POST_COMMENT_LOAD_MORE

    /**
     * The id is the identity hash code, so separate instances normally get different ids.
     */
    override fun getItemId(): Long {
        return this.hashCode().toLong()
    }
}
