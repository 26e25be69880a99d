/*
 * Feed post shown as a POST item, carrying its text, attachments, reactions, comment-thread keys
 * and messenger entry point. isNew is mutable, so the read state can change on the client.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.core.networking.models.Likes
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * A post of the feed. eventKey, eventUrl and eventSign address its comment thread,
 * eventKeyForRead and type mark it as read.
 */
data class Post(
    val id: Long? = null,
    val type: String? = null,
    val title: String? = null,
    val text: String? = null,
    val authorName: String? = null,
    val createdDateTime: Long? = null,
    val previewUrl: String? = null,
    val topicLogoUrl: String? = null,
    val namedAttachments: List<Attachment>? = null,
    val likes: Likes? = null,
    val commentsCount: Int? = null,
    val eventKey: String? = null,
    val eventUrl: String? = null,
    val eventSign: String? = null,
    val eventKeyForRead: String? = null,
    val publicClubId: Long? = null,
    val invitationId: Long? = null,
    val unsubscribeIsPossible: Boolean? = null,
    var isNew: Boolean? = null,
    val messengerEntryPoint: MessengerEntryPoint? = null
) : FeedItem() {

    /**
     * A null count is taken as zero, so a post without the field has no comments.
     */
    fun hasComments() = (commentsCount ?: 0) > 0

    override fun getViewType(): ViewType = ViewType.POST

    /**
     * Every post without an id gets item id 0, so such posts share one item id.
     */
    override fun getItemId(): Long = id ?: 0
}
