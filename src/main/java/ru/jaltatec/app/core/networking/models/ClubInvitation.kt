/*
 * Pairs an invitation id with its public club, its inviter and a replaceable post.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.responses.Post

data class ClubInvitation(
    val invitationId: Long?,
    val publicClub: Club?,
    val inviter: Inviter?,
    var post: Post?,
)
