/*
 * Maps Likes.ReactionType values to drawable, string and colour resources, and maps picker
 * positions to reaction types. The image and name lookups return null for a null vote, while the
 * colour and position lookups always fall back to a default.
 */
package ru.jaltatec.app.core.utils

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Likes

object ReactionFactory {
    fun getReactionImage(userVote: Likes.ReactionType?): Int? {
        return when (userVote) {
            Likes.ReactionType.Like -> R.drawable.ic_reaction_like
            Likes.ReactionType.Heart -> R.drawable.ic_reaction_heart
            Likes.ReactionType.Ok -> R.drawable.ic_reaction_check
            Likes.ReactionType.Laughing -> R.drawable.ic_reaction_smile
            Likes.ReactionType.Surprised -> R.drawable.ic_reaction_wow
            Likes.ReactionType.Sad -> R.drawable.ic_reaction_sad
            Likes.ReactionType.Angry -> R.drawable.ic_reaction_anger
            else -> null
        }
    }

    fun getReactionName(userVote: Likes.ReactionType?): Int? {
        return when (userVote) {
            Likes.ReactionType.Like -> R.string.like
            Likes.ReactionType.Heart -> R.string.heart
            Likes.ReactionType.Ok -> R.string.chek
            Likes.ReactionType.Laughing -> R.string.haha
            Likes.ReactionType.Surprised -> R.string.wow
            Likes.ReactionType.Sad -> R.string.sad
            Likes.ReactionType.Angry -> R.string.angry
            else -> null
        }
    }

    /**
     * A null vote (no reaction) gets the light text colour. Angry and Heart share scarlet, Ok is
     * green, and Like, Laughing, Surprised and Sad fall to the default blue.
     */
    fun getReactionTextColorRes(userVote: Likes.ReactionType?): Int {
        return when (userVote) {
            null -> R.color.dk_light_text
            Likes.ReactionType.Angry, Likes.ReactionType.Heart -> R.color.dk_scarlet
            Likes.ReactionType.Ok -> R.color.dk_grass
            else -> R.color.dk_default_blue
        }
    }

    /**
     * Positions 0 to 6 follow the same order as the branches above. Any other position, for
     * example -1 or 7, yields Like instead of failing.
     */
    fun getReactionByPosition(position: Int): Likes.ReactionType {
        return when(position) {
            0 -> Likes.ReactionType.Like
            1 -> Likes.ReactionType.Heart
            2 -> Likes.ReactionType.Ok
            3 -> Likes.ReactionType.Laughing
            4 -> Likes.ReactionType.Surprised
            5 -> Likes.ReactionType.Sad
            6 -> Likes.ReactionType.Angry
            else -> Likes.ReactionType.Like
        }
    }
}
