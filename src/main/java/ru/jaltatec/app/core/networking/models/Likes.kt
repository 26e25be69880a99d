package ru.jaltatec.app.core.networking.models

import java.io.Serializable

/**
 * Reactions on a post: userVote is the user's own reaction (null when none), countWithoutUser
 * the count of the others', iconsVotes the reactions to show as icons.
 */
data class Likes(
    val externalId: String? = null,
    var userVote: ReactionType? = null,
    var countWithoutUser: Int = 0,
    var iconsVotes: List<ReactionType>? = null
) : Serializable {

    /**
     * Sent and read by constant name.
     */
    enum class ReactionType {
        Like, Heart, Ok, Laughing, Surprised, Sad, Angry
    }
}
