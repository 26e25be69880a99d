/*
 * Groups a full view with small and large previews, each of which may be null.
 */
package ru.jaltatec.chat.data.responses

data class Content(
    val view: View? = null,
    val smallPreview: Preview? = null,
    val largePreview: Preview? = null
)
