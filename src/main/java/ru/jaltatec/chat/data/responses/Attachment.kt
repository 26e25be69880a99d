package ru.jaltatec.chat.data.responses

/**
 * A file of an attachment container; fileLink is its download link.
 */
data class Attachment(
    val fileLink: String
)
