/*
 * Holds the reply to a sent message; a missing comment is what marks the reply as failed.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.CommentUser
import ru.jaltatec.app.core.networking.models.PostComment

data class SendMessageResponse(
    val participants: List<CommentUser>,
    val comment: PostComment?
) {
    fun hasError() = comment == null
}
