/*
 * RecyclerView diff rules for chat list items. Rows match by id, and their contents compare with
 * equals. For chat rows the callback builds a Bundle holding only the changed fields. View holders
 * read it through the EXTRA keys below instead of rebinding the whole row.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import java.io.Serializable

import ru.jaltatec.chat.data.ChatInfoItem
import ru.jaltatec.chat.data.ChatWithMessages

class ChatInfoItemDiffCallback : DiffUtil.ItemCallback<ChatInfoItem>() {
    /**
     * Same id means the same row, even if its type or fields differ.
     */
    override fun areItemsTheSame(oldItem: ChatInfoItem, newItem: ChatInfoItem): Boolean =
        oldItem.id == newItem.id

    /**
     * Called only when ids match; false triggers getChangePayload and a rebind.
     */
    override fun areContentsTheSame(oldItem: ChatInfoItem, newItem: ChatInfoItem): Boolean =
        oldItem == newItem

    companion object {
        const val LAST_MESSAGE_EXTRA = "last_message"
        const val IS_GROUP_CHAT_EXTRA = "is_group_chat"
        const val PRESENCE_EXTRA = "presence"
        const val AVATAR_EXTRA = "avatar"
        const val UNREAD_EXTRA = "unreadCount"
    }

    /**
     * Only chat rows get a partial payload, and the new item is cast to ChatWithMessages too.
     * Other rows fall back to the default, a full rebind.
     */
    override fun getChangePayload(oldItem: ChatInfoItem, newItem: ChatInfoItem): Any? {
        if (oldItem is ChatWithMessages) {
            return getChangePayLoad(newItem as ChatWithMessages, oldItem)
        }

        return super.getChangePayload(oldItem, newItem)
    }

    /**
     * Returns an empty Bundle when none of the four checked fields differ.
     */
    private fun getChangePayLoad(newItem: ChatWithMessages, oldItem: ChatWithMessages): Bundle {
        val diffBundle = Bundle()

        // The group flag is sent along with the new last message, so the holder can format it
        // without the full item.
        if (newItem.lastMessage != oldItem.lastMessage) {
            diffBundle.putSerializable(LAST_MESSAGE_EXTRA, newItem.lastMessage as Serializable?)
            diffBundle.putBoolean(
                IS_GROUP_CHAT_EXTRA,
                newItem.chat.isGroupChat
            )
        }

        if (newItem.chat.avatar != oldItem.chat.avatar) {
            diffBundle.putString(AVATAR_EXTRA, newItem.chat.avatar)
        }

        if (newItem.chat.unreadMessagesCount != oldItem.chat.unreadMessagesCount) {
            diffBundle.putInt(UNREAD_EXTRA, newItem.chat.unreadMessagesCount)
        }

        if (newItem.presence != oldItem.presence) {
            diffBundle.putSerializable(PRESENCE_EXTRA, newItem.presence as Serializable?)
        }

        return diffBundle
    }
}
