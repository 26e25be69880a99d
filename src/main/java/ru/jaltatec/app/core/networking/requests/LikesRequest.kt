/*
 * Carries one user vote typed as Likes.ReactionType from the models package.
 */
package ru.jaltatec.app.core.networking.requests

import ru.jaltatec.app.core.networking.models.Likes

data class LikesRequest (
    val userVote: Likes.ReactionType
)
