/*
 * Shows a list of chat history items as RecyclerView rows, gives each item its own layout and asks
 * for older messages as the user scrolls toward the end of the list. getItemViewType sorts each
 * item into a ChatHistoryItem.Type ordinal. onCreateViewHolder turns that ordinal back into a
 * binding and holder, and onBindViewHolder passes the item to the holder's bindTo. The scroll
 * listener added in onAttachedToRecyclerView keeps firstVisibleItem up to date for
 * areListScrolledDown, and sends the extId of the last message wrapper to loadMoreListener.
 * ListAdapter diffs list updates with ChatItemDiffCallback.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.databinding.ItemChatAuthorBinding
import ru.jaltatec.app.databinding.ItemChatIncomingImagesBinding
import ru.jaltatec.app.databinding.ItemChatIncomingMessageBinding
import ru.jaltatec.app.databinding.ItemChatNoMessagesBinding
import ru.jaltatec.app.databinding.ItemChatOutgoingImagesBinding
import ru.jaltatec.app.databinding.ItemChatOutgoingMessageBinding
import ru.jaltatec.app.databinding.ItemChatSystemMessageBinding
import ru.jaltatec.app.databinding.ItemChatTextDividerBinding
import ru.jaltatec.app.databinding.ItemChatTextNewMessagesDividerBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.ChatMessagesLoadMoreListener
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatAuthorItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatDayDivider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatMessageWrapper
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatNewMessageDivider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatNoMessagesItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatAuthorViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatDayDividerViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatItemViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatNewMessageDividerViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatNoMessagesItemViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.ChatSystemMessageViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.IncomingImagesViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.IncomingMessageViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.OutgoingImagesViewHolder
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder.OutgoingMessageViewHolder

/**
 * visibleThreshold is how many rows from the end of the list loading starts.
 * attachmentPreviewProvider is handed to the four message holders only when they are created, so a
 * later change reaches only holders created after it.
 */
class ChatMessagesAdapter(
    val clickListener: ChatItemViewHolder.ClickListener,
    val loadMoreListener: ChatMessagesLoadMoreListener,
    val visibleThreshold: Int = 30,
    var attachmentPreviewProvider: AttachmentPreviewProvider? = null,
) : ListAdapter<ChatHistoryItem, ChatItemViewHolder<ChatHistoryItem>>(ChatItemDiffCallback()) {

    /**
     * Stays -1 until the first onScrolled call, so areListScrolledDown is false until the list has
     * reported a scroll. The layout manager also reports -1 when it has no visible rows.
     */
    var firstVisibleItem: Int = -1
    /**
     * True only when the row at adapter position 0 is the first visible one.
     */
    fun areListScrolledDown() = firstVisibleItem == 0

    /**
     * Each holder is typed to its own item kind, so the result is cast to the common type. This is
     * only sound while getItemViewType and this method use the same Type ordinals, so that each
     * holder is bound to items of its own kind.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatItemViewHolder<ChatHistoryItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Any ordinal not listed here throws, so every Type that getItemViewType can return needs
        // a branch here.
        return when (viewType) {
            ChatHistoryItem.Type.OutgoingMessage.ordinal -> OutgoingMessageViewHolder(
                ItemChatOutgoingMessageBinding.inflate(
                    inflater,
                    parent,
                    false
                ),
                clickListener,
                attachmentPreviewProvider
            )

            ChatHistoryItem.Type.IncomingMessage.ordinal -> IncomingMessageViewHolder(
                ItemChatIncomingMessageBinding.inflate(
                    inflater,
                    parent,
                    false
                ),
                clickListener,
                attachmentPreviewProvider
            )

            ChatHistoryItem.Type.OutgoingImages.ordinal -> OutgoingImagesViewHolder(
                ItemChatOutgoingImagesBinding.inflate(inflater, parent, false),
                clickListener,
                attachmentPreviewProvider
            )

            ChatHistoryItem.Type.IncomingImages.ordinal -> IncomingImagesViewHolder(
                ItemChatIncomingImagesBinding.inflate(inflater, parent, false),
                clickListener,
                attachmentPreviewProvider
            )

            ChatHistoryItem.Type.SystemMessage.ordinal -> ChatSystemMessageViewHolder(
                ItemChatSystemMessageBinding.inflate(inflater, parent, false)
            )

            ChatHistoryItem.Type.DayDivider.ordinal -> ChatDayDividerViewHolder(
                ItemChatTextDividerBinding.inflate(inflater, parent, false)
            )

            ChatHistoryItem.Type.NewMessagesDivider.ordinal -> ChatNewMessageDividerViewHolder(
                ItemChatTextNewMessagesDividerBinding.inflate(inflater, parent, false)
            )

            ChatHistoryItem.Type.NoMessagesItem.ordinal -> ChatNoMessagesItemViewHolder(
                ItemChatNoMessagesBinding.inflate(inflater, parent, false)
            )

            ChatHistoryItem.Type.Author.ordinal -> ChatAuthorViewHolder(
                ItemChatAuthorBinding.inflate(inflater, parent, false)
            )

            else -> throw Exception("NewChatMessage history item must implement ChatItem interface")
        } as ChatItemViewHolder<ChatHistoryItem>
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ChatMessageWrapper -> {
                // isSystem is compared with true below, so a null value counts as a non-system
                // message.
                val isSystem = item.data.message.isSystem
                // Messages without text whose attachments are all images get the gallery layout
                val isImagesOnly = item.linkLessText.isEmpty() &&
                        item.attachments.isNotEmpty() &&
                        item.attachments.all { it.isImage }
                when {
                    isSystem == true -> ChatHistoryItem.Type.SystemMessage.ordinal
                    // System messages are checked first, then direction. An incoming message with
                    // empty linkLessText and two image attachments gets IncomingImages, but the
                    // same message with isStashed set gets IncomingMessage. Outgoing messages do
                    // not check isStashed.
                    item.data.message.isIncoming -> if (isImagesOnly && !item.data.isStashed) ChatHistoryItem.Type.IncomingImages.ordinal else ChatHistoryItem.Type.IncomingMessage.ordinal
                    else -> if (isImagesOnly) ChatHistoryItem.Type.OutgoingImages.ordinal else ChatHistoryItem.Type.OutgoingMessage.ordinal
                }
            }

            is ChatDayDivider -> ChatHistoryItem.Type.DayDivider.ordinal
            is ChatNewMessageDivider -> ChatHistoryItem.Type.NewMessagesDivider.ordinal
            is ChatNoMessagesItem -> ChatHistoryItem.Type.NoMessagesItem.ordinal
            is ChatAuthorItem -> ChatHistoryItem.Type.Author.ordinal
            else -> throw Exception("NewChatMessage history item must implement ChatItem interface")
        }
    }

    override fun onBindViewHolder(
        holder: ChatItemViewHolder<ChatHistoryItem>,
        position: Int
    ) {
        // The holder for this position was created from this position's view type, so the item
        // matches the holder's kind.
        holder.bindTo(getItem(position))
    }

    /**
     * Adds a scroll listener each time the adapter is attached. The listener holds this adapter's
     * state and calls its load listener.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The RecyclerView must use a LinearLayoutManager or a subclass of it, otherwise
                // this cast throws.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                // Example: with 100 items, the last visible row at 75 and a threshold of 30, the
                // check 100 <= 105 passes and loading is requested.
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Near the end of the list, request messages older than the last loaded one
                if (totalItemCount <= lastVisibleItem + visibleThreshold) {
                    // Only ChatMessageWrapper items count, so trailing dividers, author rows or
                    // the no-messages row are skipped. With no wrapper or a null extId, nothing is
                    // requested. Every scroll event inside the threshold zone repeats the call
                    // with the same extId until the list changes.
                    currentList.filterIsInstance<ChatMessageWrapper>().lastOrNull()?.data?.message?.extId?.let {
                        loadMoreListener.loadMoreMessages(it)
                    }
                }
            }
        })
    }
}
