package ru.jaltatec.app.ui.main.sections.communication.chatDetails.data

/** Вложение к сообщению */
data class MessengerAttachment(
    val name: String,
    val link: String,
    val extension: String,
    val containerId: String,
    val isImage: Boolean
)
