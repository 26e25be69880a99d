package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Likes

/**
 * The reactions of a post after a like was set or removed.
 */
data class LikesResponse(
    val userVote: Likes.ReactionType? = null,
    val countWithoutUser: Int = 0,
    val iconsVotes: List<Likes.ReactionType>? = null
) : BaseResponse()
