/*
 * Fills a chat row either wholly or, when the adapter passes payloads, only for the keys named in
 * ChatInfoItemDiffCallback. Both paths share one bind method per piece (last message, avatar,
 * unread badge, online marker), so a partial update sets each view exactly as a full bind would.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.TimeUnit
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemChatGroupBinding
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.db.entity.ChatPresence

/**
 * A chat row: avatar, name, last message with its time, unread count and the online marker.
 * Links in the last message keep only their host when it is one of trustedHosts.
 */
class ChatWithMessagesViewHolder(
    val viewBinding: ItemChatGroupBinding,
    private val clickListener: ChatInfoItemClickListener,
    private val trustedHosts: List<String>
) : ChatInfoItemViewHolder<ChatWithMessages>(viewBinding.root) {

    override fun bindTo(chatInfoItem: ChatWithMessages, diff: List<Any>?) {
        // Null or empty payloads mean a full rebind. Partial binds do not reset the click
        // listener, so it keeps the item from the last full bind.
        if (diff.isNullOrEmpty()) {
            bindTo(chatInfoItem)
            return
        }
        // Only Bundle payloads are read. Several bundles apply in turn, and keys absent from all
        // of them leave their views as they were.
        diff.filterIsInstance<Bundle>().forEach { bundle ->
            if (bundle.containsKey(ChatInfoItemDiffCallback.LAST_MESSAGE_EXTRA)) {
                bindLastMessage(chatInfoItem.lastMessage)
            }
            if (bundle.containsKey(ChatInfoItemDiffCallback.AVATAR_EXTRA)) {
                displayAvatar(chatInfoItem)
            }
            if (bundle.containsKey(ChatInfoItemDiffCallback.UNREAD_EXTRA)) {
                // The unread count comes from the bundle, not from chatInfoItem.
                bindUnread(bundle.getInt(ChatInfoItemDiffCallback.UNREAD_EXTRA))
            }
            if (bundle.containsKey(ChatInfoItemDiffCallback.PRESENCE_EXTRA)) {
                bindPresence(chatInfoItem.presence)
            }
        }
    }

    private fun bindTo(item: ChatWithMessages) {
        viewBinding.root.setOnClickListener { clickListener.chatClick(it, item) }
        viewBinding.nameTextView.text = item.chat.name ?: ""
        displayAvatar(item)
        bindLastMessage(item.lastMessage)
        bindUnread(item.chat.unreadMessagesCount)
        bindPresence(item.presence)
    }

    private fun bindLastMessage(message: ChatMessageWithAuthor?) {
        viewBinding.lastMessageTextView.text = shortenTrustedLinks(message?.getCorrectedText() ?: "")
        // createdDateTime is in milliseconds and DateFormat takes seconds, so 90000 becomes 90.
        // With no message or no time, the time text is empty.
        viewBinding.timeTextView.text = message?.message?.createdDateTime?.let {
            DateFormat.dateFromTimestamp(TimeUnit.MILLISECONDS.toSeconds(it), "HH:mm")
        } ?: ""
    }

    private fun shortenTrustedLinks(text: String): String =
        LINK.replace(text) { match ->
            val host = match.groupValues[1]
            // A host counts as trusted only if it equals a trusted entry or ends with a dot plus
            // it. With entry T, sub.T matches but xT does not. A matching link is replaced by its
            // host; other links stay whole.
            if (trustedHosts.any { host == it || host.endsWith(".$it") }) host else match.value
        }

    private fun bindUnread(count: Int) {
        viewBinding.unreadCountTextView.text = count.toString()
        // A count of zero or below hides the badge.
        viewBinding.unreadCountTextView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    private fun bindPresence(presence: ChatPresence?) {
        viewBinding.onlineMarkerImageView.visibility =
            if (presence?.isOnline == true) View.VISIBLE else View.GONE
    }

    private fun displayAvatar(item: ChatWithMessages) {
        val view = viewBinding.avatarImageView
        val options = RequestOptions().circleCrop()
        // If the avatar load fails, a letter avatar built from the initials (empty when null) is
        // loaded instead, also circle-cropped.
        Glide.with(view.context)
            .load(item.chat.avatar)
            .apply(options)
            .error(
                Glide.with(view.context)
                    .load(LetterAvatar.createAvatar(view.context, item.chat.initials ?: ""))
                    .apply(options)
            )
            .into(view)
    }

    private companion object {
        /**
         * Group 1 is everything after the scheme up to the first slash or whitespace; the whole
         * match runs on to the next whitespace.
         */
        val LINK = Regex("https?://([^/\\s]+)\\S*")
    }
}
