/*
 * Binds one outgoing chat message to its list row: the text or a stashed placeholder, the
 * attachments, the sent or displayed marker, the time with an edited label, and the bubble tail.
 * bindTo stores the message in the lateinit field before anything else, because the holder-side
 * flags and the image long-click listeners read that field. The attachment container is cleared
 * and rebuilt on every bind, with images inflated first and then plain files, each handed to the
 * base class's bind helpers.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import java.util.concurrent.TimeUnit
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.databinding.ItemChatImageAttachmentBinding
import ru.jaltatec.app.databinding.ItemChatOutgoingMessageBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.data.MessengerAttachment
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatMessageWrapper
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.db.entity.ChatMessage

class OutgoingMessageViewHolder(
    val viewBinding: ItemChatOutgoingMessageBinding,
    override val clickListener: ChatItemViewHolder.ClickListener,
    private var attachmentPreviewProvider: AttachmentPreviewProvider?,
) : ChatItemViewHolder<ChatMessageWrapper>(view = viewBinding.root) {

    /**
     * Set only by bindTo; reading it, or either flag below, before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messageWithAuthor: ChatMessageWithAuthor

    private val isIncomingMessageHolder get() = messageWithAuthor.message.isIncoming

    private val isOutgoingMessageHolder get() = !isIncomingMessageHolder

    override fun bindTo(chatItem: ChatMessageWrapper) {

        val messageWithAuthor = chatItem.data
        // The local shadows the property, so the qualified name is needed to assign the field.
        this@OutgoingMessageViewHolder.messageWithAuthor = messageWithAuthor

        // A plain click passes the whole wrapper, while a long click passes only the message with
        // its author.
        viewBinding.root.setOnClickListener { clickListener.itemClick(chatItem as ChatHistoryItem, it) }
        viewBinding.root.setOnLongClickListener { clickListener.itemLongClick(messageWithAuthor, it) }

        bindMessage(chatItem.linkLessText, messageWithAuthor.isStashed)
        displayAttachments(chatItem.attachments, messageWithAuthor.isStashed)

        //Состояние сообщения
        bindSentMarker(messageWithAuthor)

        //Время и изменение
        bindTimeAndState(messageWithAuthor)


        // The tail shows only for outgoing messages at group position 0.
        viewBinding.rightTailImageView.setVisibility(isOutgoingMessageHolder && chatItem.groupPosition == 0)
    }

    private fun bindTimeAndState(messageWithAuthor: ChatMessageWithAuthor) {
        viewBinding.changedTextView.apply {
            text = when {
                messageWithAuthor.isChanged -> context.getString(R.string.changed_label)
                else -> ""
            }
            // When the message is unchanged, the text is emptied and the view hidden.
            setVisibility(messageWithAuthor.isChanged)
        }

        // A null creation time falls back to 1 ms, which converts to 0 seconds. For example, 90
        // 000 ms becomes 90 seconds.
        viewBinding.timeTextView.text = DateFormat.dateFromTimestamp(
            timestamp = TimeUnit.MILLISECONDS.toSeconds(messageWithAuthor.message.createdDateTime ?: 1L),
            pattern = "HH:mm"
        )
    }

    private fun bindMessage(message: String, isStashed: Boolean) {
        viewBinding.messageTextView.text = when {
            // A stashed message always shows the placeholder string, even when its own text is
            // blank.
            isStashed -> {
                viewBinding.messageTextView.setVisibility(true)
                viewBinding.root.context.getString(R.string.message_stashed)
            }
            else -> {
                viewBinding.messageTextView.setVisibility(message.isNotBlank(), View.INVISIBLE)
                message
            }
        }
    }

    private fun bindSentMarker(messageWithAuthor: ChatMessageWithAuthor) {

        // isOutgoing is compared with true so that a null counts as not outgoing. Markers appear
        // only when the message has no group.
        val isAlone = messageWithAuthor.message.isOutgoing == true && messageWithAuthor.message.group.isNullOrEmpty()

        // sentState is a string compared with enum names. Since it holds one value, at most one of
        // the two markers is visible.
        val isSent = messageWithAuthor.message.sentState == ChatMessage.SentState.Sent.name
        val isDisplayed = messageWithAuthor.message.sentState == ChatMessage.SentState.Displayed.name

        viewBinding.sentImageView.setVisibility(isAlone && isSent)
        viewBinding.displayedImageView.setVisibility(isAlone && isDisplayed)
    }


    private fun displayAttachments(attachmentLinks: List<MessengerAttachment>, isStashed: Boolean) {
        // The holder is rebound to other messages, so views from the earlier binding would
        // otherwise pile up.
        viewBinding.attachmentContainer.removeAllViews()
        // For stashed messages the container is hidden, but the attachment views below are still
        // inflated into it.
        viewBinding.attachmentContainer.setVisibility(attachmentLinks.isNotEmpty() && !isStashed)

        val imageLinks = attachmentLinks.filter { it.isImage }
        val regularFileLinks = attachmentLinks.filter { !it.isImage }

        imageLinks.forEachIndexed { index, attachment ->
            val imageBinder = ItemChatImageAttachmentBinding.inflate(
                LayoutInflater.from(viewBinding.root.context),
                viewBinding.attachmentContainer,
                false
            )

            // This repeats the row's long-click so that pressing on an image behaves like pressing
            // on the message.
            imageBinder.root.setOnLongClickListener { clickListener.itemLongClick(messageWithAuthor, it) }

            bindImageAttachment(
                viewBinding = imageBinder,
                parent = viewBinding.attachmentContainer,
                attachmentPreviewProvider = attachmentPreviewProvider,
                link = attachment.link,
                containerId = attachment.containerId,
                index = index,
                totalCount = attachmentLinks.size
            )
        }

        for (attachment in regularFileLinks) {
            val view = LayoutInflater.from(viewBinding.root.context)
                .inflate(
                    R.layout.item_chat_outgoing_attachment,
                    viewBinding.attachmentContainer,
                    false
                )

            bindAttachment(
                view = view,
                parent = viewBinding.attachmentContainer,
                fileName = attachment.name,
                link = attachment.link,
            )
        }
    }
}
