/*
 * Pairs a file id and a status string with the content rendered for that file.
 */
package ru.jaltatec.chat.data.responses

data class ContentImage(
    val fileId: String? = null,
    val status: String? = null,
    val content: Content? = null
)
