/*
 * Feeds a ListAdapter of mixed chat list rows, diffed by ChatInfoItemDiffCallback. Each item class
 * maps to a ChatInfoItem.Type, and that type's ordinal is the view type. onCreateViewHolder turns
 * the ordinal back into the matching layout binding and holder. Binding passes RecyclerView
 * payloads to the holder, so chat rows can apply partial Bundle updates. Any item or view type
 * outside these five throws.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.jaltatec.app.databinding.ItemChatGroupBinding
import ru.jaltatec.app.databinding.ItemContactBinding
import ru.jaltatec.app.databinding.ItemContactsNotFoundBinding
import ru.jaltatec.app.databinding.ItemLoadAllContactsBinding
import ru.jaltatec.app.databinding.ItemNoContactsBinding
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ContactNotFoundItem
import ru.jaltatec.app.ui.main.sections.communication.chat.view.LoadAllContactsItem
import ru.jaltatec.app.ui.main.sections.communication.chat.view.NoContactsItem
import ru.jaltatec.chat.data.ChatInfoItem
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.db.entity.Contact

/**
 * trustedHosts is read only when a chat holder is created. Reassigning it later affects only
 * holders created afterwards.
 */
class ChatInfoItemsAdapter(
    private val clickListener: ChatInfoItemClickListener,
    var trustedHosts: List<String> = emptyList()
) :
    ListAdapter<ChatInfoItem, ChatInfoItemViewHolder<ChatInfoItem>>(ChatInfoItemDiffCallback()) {

    /**
     * Example: a Contact at position 3 returns Type.Contact.ordinal, which onCreateViewHolder maps
     * back to ContactItemViewHolder. The two methods must list the same cases.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem (position)) {
            is ChatWithMessages -> ChatInfoItem.Type.ChatWithMessages.ordinal
            is Contact -> ChatInfoItem.Type.Contact.ordinal
            is LoadAllContactsItem -> ChatInfoItem.Type.LoadAllContactsItem.ordinal
            is NoContactsItem -> ChatInfoItem.Type.NoContactsItem.ordinal
            is ContactNotFoundItem -> ChatInfoItem.Type.ContactsNotFoundItem.ordinal

            else -> throw Throwable("unknown item ChatInfoItem")
        }
    }

    /**
     * Each holder is cast to the shared generic type. This works only because getItemViewType
     * routes every item class to its own holder. The no-contacts and not-found holders get no
     * click listener.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatInfoItemViewHolder<ChatInfoItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        when (viewType) {
            ChatInfoItem.Type.ChatWithMessages.ordinal -> {
                val binding = ItemChatGroupBinding.inflate(layoutInflater, parent, false)
                return ChatWithMessagesViewHolder(binding, clickListener, trustedHosts) as ChatInfoItemViewHolder<ChatInfoItem>
            }
            ChatInfoItem.Type.Contact.ordinal -> {
                val binding = ItemContactBinding.inflate(layoutInflater, parent, false)
                return ContactItemViewHolder(binding, clickListener) as ChatInfoItemViewHolder<ChatInfoItem>
            }
            ChatInfoItem.Type.LoadAllContactsItem.ordinal -> {
                val binding = ItemLoadAllContactsBinding.inflate(layoutInflater, parent, false)
                return LoadAllContactsItemViewHolder(binding, clickListener) as ChatInfoItemViewHolder<ChatInfoItem>
            }
            ChatInfoItem.Type.NoContactsItem.ordinal -> {
                val binding = ItemNoContactsBinding.inflate(layoutInflater, parent, false)
                return NoContactsItemViewHolder(binding) as ChatInfoItemViewHolder<ChatInfoItem>
            }
            ChatInfoItem.Type.ContactsNotFoundItem.ordinal -> {
                val binding = ItemContactsNotFoundBinding.inflate(layoutInflater, parent, false)
                return ContactNotFoundItemViewHolder(binding) as ChatInfoItemViewHolder<ChatInfoItem>
            }

            else -> throw Throwable("unknown item $viewType")
        }
    }

    /**
     * RecyclerView passes an empty list for a full bind. A non-empty list holds the Bundles from
     * getChangePayload.
     */
    override fun onBindViewHolder(
        holder: ChatInfoItemViewHolder<ChatInfoItem>,
        position: Int,
        payloads: List<Any>
    ) {
        val item = getItem(position)
        holder.bindTo(item, payloads)
    }

    override fun onBindViewHolder(holder: ChatInfoItemViewHolder<ChatInfoItem>, position: Int) {
        val item = getItem(position)
        holder.bindTo(item)
    }
}
