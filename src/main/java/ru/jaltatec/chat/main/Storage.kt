package ru.jaltatec.chat.main

/**
 * The stored values the chat needs: the access token and id of the signed-in user, and the
 * hosts whose links in messages are attachments.
 */
interface Storage {
    val accessToken: String
    val userId: Long
    val trustedHosts: List<String>?

    fun storeTrustedHosts(attachmentHosts: List<String>?)
}
