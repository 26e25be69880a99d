/*
 * A post comment that also serves as a feed row; the -1 defaults mark unset fields, and the level
 * chooses which row type is shown.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class PostComment(
    val id: Long = -1,
    val parentCommentId: Long = -1,
    val authorID: Long = -1,
    var author: CommentUser = CommentUser(-1L),
    val replyUserID: Long = -1,
    val createdDateTime: Long = -1,
    var level: Int = -1,
    val text: String = "",
    val hasPrevious: Boolean = true,
    val isDeleted: Boolean = false,
    val comments: List<PostComment>? = emptyList(),
    var lastId: Long = -1
): FeedItem() {

    /**
     * True only when id, authorID and the author's id all still hold -1; every other field is
     * ignored.
     */
    fun isEmpty(): Boolean {
        if(this.id == -1L && this.authorID == -1L && this.author.id == -1L) return true
        return false
    }

    /**
     * Any level other than 1 or 2, including the -1 default, gives the show-previous row.
     */
    override fun getViewType(): ViewType {
        return if (level == 1) ViewType.POST_COMMENT_1_LEVEL
        else if (level == 2) ViewType.POST_COMMENT_2_LEVEL
        else ViewType.POST_COMMENT_SHOW_PREV
    }

    /**
     * Taken from the data class hashCode, so comments with equal fields share an id.
     */
    override fun getItemId(): Long {
        return this.hashCode().toLong()
    }

}
