/*
 * Renders one chat message bubble in a recycled list row: text, attachments, author avatar, edit
 * label and time. bindTo first stores the message in messageWithAuthor, because the group and
 * direction checks read it. It then wires the clicks and calls the binding helpers in turn. Each
 * helper resets the views it touches, clearing attachment children or label text, so a reused row
 * keeps nothing from its previous message. Taps reach the click listener as the list item, and
 * long presses as the message with its author.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.TimeUnit
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemChatImageAttachmentBinding
import ru.jaltatec.app.databinding.ItemChatIncomingMessageBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.data.MessengerAttachment
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatMessageWrapper
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.db.entity.Contact

/**
 * The layout is the incoming-message binding. attachmentPreviewProvider may be null; it is only
 * handed on to the image attachment binding.
 */
class IncomingMessageViewHolder(
    val viewBinding: ItemChatIncomingMessageBinding,
    override val clickListener: ChatItemViewHolder.ClickListener,
    private var attachmentPreviewProvider: AttachmentPreviewProvider?
) : ChatItemViewHolder<ChatMessageWrapper>(viewBinding.root) {

    /**
     * This is set at the start of every bind. The getters below and the attachment long-press
     * handlers read it, so using them before the first bindTo throws, as with any uninitialized
     * lateinit.
     */
    private lateinit var messageWithAuthor: ChatMessageWithAuthor

    /**
     * A message counts as a group one only when its group value has non-whitespace text; null,
     * empty or blank means a direct chat.
     */
    private val isGroupMessageHolder: Boolean
        get() = !messageWithAuthor.message.group.isNullOrBlank()

    override fun bindTo(chatItem: ChatMessageWrapper) {
        val chatMessageWithAuthor = chatItem.data
        messageWithAuthor = chatMessageWithAuthor

        with(viewBinding) {
            // The row and the avatar report the same item, so the listener can tell them apart
            // only by the view it receives.
            root.setOnClickListener {
                clickListener.itemClick(chatItem as ChatHistoryItem, it)
            }
            avatarImageView.setOnClickListener {
                clickListener.itemClick(chatItem as ChatHistoryItem, it)
            }
            root.setOnLongClickListener { view ->
                clickListener.itemLongClick(chatMessageWithAuthor, view)
            }

            val contact = chatMessageWithAuthor.author
            // Avatar is hidden outside group chats; in a group only the first message of a run shows it
            val avatarVisibility = if (isGroupMessageHolder && !isOutgoingMessageHolder) {
                if (chatItem.groupPosition == 0) View.VISIBLE else View.INVISIBLE
            } else {
                View.GONE
            }
            // With no author, the previous Glide request is cleared so a recycled avatar does not
            // show another contact. An avatar that would be VISIBLE becomes INVISIBLE, keeping its
            // space without an image.
            contact?.let {
                displayAvatar(avatarImageView, it, avatarVisibility)
            } ?: run {
                Glide.with(avatarImageView.context).clear(avatarImageView)
                avatarImageView.visibility =
                    if (avatarVisibility == View.GONE) View.GONE else View.INVISIBLE
            }

            // A stashed message replaces its text with a placeholder and hides its attachments.
            bindMessage(chatItem.linkLessText, chatMessageWithAuthor.isStashed)
            displayAttachments(chatItem.attachments, chatMessageWithAuthor.isStashed)
            bindTimeAndState(chatMessageWithAuthor)

            // The tail marks only the first bubble of a run of incoming messages; a null
            // groupPosition hides it.
            leftTailImageView.setVisibility(
                isIncomingMessageHolder
                        && chatItem.groupPosition != null
                        && chatItem.groupPosition == 0
            )
        }
    }

    private val isOutgoingMessageHolder: Boolean
        get() = !isIncomingMessageHolder

    private val isIncomingMessageHolder: Boolean
        get() = messageWithAuthor.message.isIncoming

    private fun ItemChatIncomingMessageBinding.bindTimeAndState(chatMessage: ChatMessageWithAuthor) {
        // The text is reset to empty when the message is unchanged, so a recycled row does not
        // keep the label.
        changedTextView.text = if (chatMessage.isChanged) {
            changedTextView.context.getString(R.string.changed_label)
        } else {
            ""
        }
        changedTextView.setVisibility(chatMessage.isChanged)

        // A missing timestamp falls back to 1 ms, which toSeconds truncates to 0, so the time of
        // second zero is shown. For example, 90_500 ms becomes 90 s.
        timeTextView.text = DateFormat.dateFromTimestamp(
            TimeUnit.MILLISECONDS.toSeconds(chatMessage.message.createdDateTime ?: 1),
            "HH:mm"
        )
    }

    private fun ItemChatIncomingMessageBinding.bindMessage(text: String,
                                                           isStashed: Boolean) {
        // For a stashed message the placeholder is always shown, whatever the text; otherwise
        // blank text hides the view.
        messageTextView.text = if (isStashed) {
            messageTextView.setVisibility(true)
            root.context.getString(R.string.message_stashed)
        } else {
            messageTextView.setVisibility(text.isNotBlank(), View.INVISIBLE)
            text
        }
    }

    @Suppress("ConvertCallChainIntoSequence")
    private fun ItemChatIncomingMessageBinding.displayAttachments(
            attachmentLinks: List<MessengerAttachment>,
            stashed: Boolean
    ) {
        // Children are removed on every bind because the container is reused across messages. For
        // a stashed message they are still inflated; only the container is hidden.
        attachmentContainer.removeAllViews()
        attachmentContainer.setVisibility(
            attachmentLinks.isNotEmpty() && !stashed
        )
        // Images are added first, then other files, each in the list's order; index counts
        // positions among the images only.
        val imageAttachments = attachmentLinks.filter { it.isImage }
        val noImageAttachments = attachmentLinks.filter { !it.isImage }

        imageAttachments.forEachIndexed { index, attachment ->
            val imageBinding = ItemChatImageAttachmentBinding.inflate(
                LayoutInflater.from(root.context),
                attachmentContainer,
                false
            )
            // A long press on an image reports the whole message, the same as a long press on the
            // row.
            imageBinding.root.setOnLongClickListener { view ->
                clickListener.itemLongClick(messageWithAuthor, view)
            }

            bindImageAttachment(
                viewBinding = imageBinding,
                parent = attachmentContainer,
                attachmentPreviewProvider = attachmentPreviewProvider,
                link = attachment.link,
                containerId = attachment.containerId,
                index = index,
                totalCount = attachmentLinks.size
            )
        }

        noImageAttachments.forEach { attachment ->
            val attachmentView = LayoutInflater.from(root.context).inflate(
                R.layout.item_chat_incoming_attachment,
                attachmentContainer,
                false
            )
            bindAttachment(
                view = attachmentView,
                parent = attachmentContainer,
                fileName = attachment.name,
                link = attachment.link
            )
        }
    }

    private fun displayAvatar(view: ImageView?, contact: Contact, visibility: Int = View.GONE) {
        // A request is made only for a shown avatar; hidden ones skip loading but still get the
        // visibility below.
        if (visibility == View.VISIBLE && view != null) {
            val options = RequestOptions()
                    .error(R.drawable.circle)
                    .circleCrop()

            val firstLetter = contact.initials

            // The fallback chain is the contact's avatar, then a letter avatar built from the
            // initials, and the circle drawable if a load fails, all cropped to a circle.
            Glide
                    .with(view.context)
                    .load(contact.avatar)
                    .apply(options)
                    .error(
                            Glide.with(view.context).load(
                                    LetterAvatar.createAvatar(
                                            context = view.context,
                                            letter = firstLetter
                                    )
                            ).apply(options)
                    )
                    .into(view)
        }

        if (view != null) {
            view.visibility = visibility
        }
    }
}
