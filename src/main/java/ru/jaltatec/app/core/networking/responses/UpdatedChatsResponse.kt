package ru.jaltatec.app.core.networking.responses

/**
 * Ответ, содержащий список обновлённых чатов
 *
 * @param updatedChats информация о обновленных чатах
 */
data class UpdatedChatsResponse(
    val updatedChats: List<UpdateInfo>
) : BaseResponse() {
    /**
     * Recomputed on every access; chats without an eventKey are skipped.
     */
    val eventKeys: List<String>
        get() = updatedChats.mapNotNull { it.eventKey }
}
