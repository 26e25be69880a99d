/*
 * Preview url with an optional height and width, all of which may be null.
 */
package ru.jaltatec.chat.data.responses

data class Preview(
    val url: String? = null,
    val height: Int? = null,
    val width: Int? = null
)
