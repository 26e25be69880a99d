package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.CommentUser
import ru.jaltatec.app.core.networking.models.PostComment

/**
 * One page of a comment thread. participants are the authors of the comments, hasPrevious tells
 * whether older comments remain.
 */
data class PostCommentsResponse(
    val comments: List<PostComment>? = null,
    val participants: List<CommentUser>? = null,
    val hasPrevious: Boolean? = null,
    val currentUser: CommentUser? = null
) : BaseResponse()
