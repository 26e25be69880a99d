/*
 * Lets DiffUtil match chat history rows across list updates and find those whose data changed.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem

/**
 * Items match by itemId; contents match by equals.
 */
class ChatItemDiffCallback : DiffUtil.ItemCallback<ChatHistoryItem>() {
    /**
     * ChatDayDivider's itemId is the hash of its text, so two dividers with equal text count as
     * one item.
     */
    override fun areItemsTheSame(oldItem: ChatHistoryItem, newItem: ChatHistoryItem): Boolean =
        oldItem.itemId == newItem.itemId

    /**
     * Each subtype defines its own equals. For data classes, every constructor property takes
     * part.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ChatHistoryItem, newItem: ChatHistoryItem): Boolean =
        oldItem == newItem
}
