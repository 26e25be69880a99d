package ru.jaltatec.chat.data.responses

/**
 * The user's chat account: jid and token sign in to the XMPP service serviceName;
 * attachmentHosts are the hosts whose attachment links may be opened.
 */
data class ChatCredsResponse(
    val jid: String? = null,
    val token: String? = null,
    val serviceName: String,
    val attachmentHosts: List<String>? = null
) : BaseResponse()
