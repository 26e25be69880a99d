package ru.jaltatec.chat.data.responses

/**
 * Where the chat server is: hostName and tcpPort of its XMPP endpoint, mucHostName of its group
 * chat service.
 */
data class ChatContextResponse(
    val hostName: String,
    val tcpPort: Int,
    val mucHostName: String? = null
) : BaseResponse()
