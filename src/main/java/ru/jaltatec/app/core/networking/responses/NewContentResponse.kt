/*
 * Lists IDs of new marks and posts and keys of chat events, which Gson reads from the JSON fields
 * marks, posts and chats.
 */
package ru.jaltatec.app.core.networking.responses

import com.google.gson.annotations.SerializedName

data class NewContentResponse(
    @SerializedName("marks") val newMarksIdList: List<Long>? = null,
    @SerializedName("posts") val newPostsIdList: List<Long>? = null,
    @SerializedName("chats") val newChatsEventKeyList: List<Long>? = null
) : BaseResponse()
