/*
 * Response carrying an optional list of Chat entities in jidList, null by default.
 */
package ru.jaltatec.chat.data.responses

import ru.jaltatec.chat.db.entity.Chat

data class ChatsResponse(
    var jidList: List<Chat>? = null
) : BaseResponse()
