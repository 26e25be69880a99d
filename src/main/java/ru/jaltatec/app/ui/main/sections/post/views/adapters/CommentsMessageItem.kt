/*
 * Feed item holding a string resource id, shown as a plain message row among the comments.
 */
package ru.jaltatec.app.ui.main.sections.post.views.adapters

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class CommentsMessageItem(val messageResource: Int) : FeedItem() {

    override fun getViewType(): ViewType = ViewType.POST_COMMENT_MESSAGE

    /**
     * The identity hash code serves as the id, so separate instances normally get different ids.
     */
    override fun getItemId(): Long {
        return this.hashCode().toLong()
    }
}
