package ru.jaltatec.app.core.networking.models

import java.io.Serializable

data class Attachment(
    val fileId: String? = null,
    val fileName: String? = null,
    val extension: String? = null,
    val fileLink: String? = null
) : Serializable {

    /**
     * File name with its extension, as the user sees it.
     */
    val fullName: String
        get() = listOfNotNull(fileName, extension).joinToString(".")
}
