/*
 * Extends BaseResponse with the sent chat message and its chat message users, both nullable.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.chat.data.responses.ChatMessageUser
import ru.jaltatec.chat.db.entity.ChatMessage

data class SendChatMessagesResponse(
    val message: ChatMessage? = null,
    val messagesUsers: List<ChatMessageUser>? = null
) : BaseResponse()
