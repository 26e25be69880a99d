/*
 * Renders an outgoing message that carries pictures: image thumbnails, sent or displayed markers,
 * and the time with an edit label. bindTo stores the message, then fills in attachments, markers
 * and time in that order. Each step resets its views, so a reused row shows nothing from its last
 * message. Only image attachments are laid out here; other kinds in the list are not drawn.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import android.view.LayoutInflater
import java.util.concurrent.TimeUnit
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.databinding.ItemChatImageAttachmentBinding
import ru.jaltatec.app.databinding.ItemChatOutgoingImagesBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.data.MessengerAttachment
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatMessageWrapper
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.db.entity.ChatMessage

class OutgoingImagesViewHolder(
    val viewBinding: ItemChatOutgoingImagesBinding,
    override val clickListener: ChatItemViewHolder.ClickListener,
    private var attachmentPreviewProvider: AttachmentPreviewProvider?
) : ChatItemViewHolder<ChatMessageWrapper>(viewBinding.root) {

    /**
     * The image long-press handlers read this at press time, so it refers to the message of the
     * latest bind.
     */
    private lateinit var messageWithAuthor: ChatMessageWithAuthor

    override fun bindTo(chatItem: ChatMessageWrapper) {
        val chatMessageWithAuthor = chatItem.data
        messageWithAuthor = chatMessageWithAuthor

        viewBinding.displayAttachments(chatItem.attachments, chatMessageWithAuthor.isStashed)
        viewBinding.bindSentMarker(chatMessageWithAuthor)
        viewBinding.bindTimeAndState(chatMessageWithAuthor)
    }

    private fun ItemChatOutgoingImagesBinding.bindTimeAndState(chatMessage: ChatMessageWithAuthor) {
        // The text is reset to empty when the message is unchanged, so a recycled row does not
        // keep the label.
        changedTextView.text = if (chatMessage.isChanged) {
            changedTextView.context.getString(R.string.changed_label)
        } else {
            ""
        }
        changedTextView.setVisibility(chatMessage.isChanged)

        // A null createdDateTime becomes 1 ms, which truncates to 0 seconds; for example, 61_999
        // ms shows as 61 s.
        timeTextView.text = DateFormat.dateFromTimestamp(
            TimeUnit.MILLISECONDS.toSeconds(chatMessage.message.createdDateTime ?: 1),
            "HH:mm"
        )
    }

    private fun ItemChatOutgoingImagesBinding.bindSentMarker(chatItem: ChatMessageWithAuthor) {
        // Markers appear only in direct chats. This check uses isNullOrEmpty, so a whitespace-only
        // group value still counts as a group here.
        val showSentMarker = chatItem.message.group.isNullOrEmpty()

        // sentState holds an enum name, so it is compared as a string. Any state other than Sent
        // or Displayed shows neither marker.
        val stateSent = chatItem.message.sentState == ChatMessage.SentState.Sent.name
        val stateDisplayed = chatItem.message.sentState == ChatMessage.SentState.Displayed.name

        sentImageView.setVisibility(stateSent && showSentMarker)
        displayedImageView.setVisibility(stateDisplayed && showSentMarker)
    }

    private fun ItemChatOutgoingImagesBinding.displayAttachments(
        attachmentLinks: List<MessengerAttachment>,
        stashed: Boolean
    ) {
        // Old thumbnails are dropped on every bind. For a stashed message the container is hidden,
        // though thumbnails are still inflated below.
        attachmentsContainer.removeAllViews()
        attachmentsContainer.setVisibility(attachmentLinks.isNotEmpty() && !stashed)

        val imageAttachments = attachmentLinks.filter { it.isImage }

        imageAttachments.forEachIndexed { index, attachment ->
            val imageBinding = ItemChatImageAttachmentBinding.inflate(
                LayoutInflater.from(root.context),
                attachmentsContainer,
                false
            )
            imageBinding.root.setOnLongClickListener { view ->
                clickListener.itemLongClick(messageWithAuthor, view)
            }

            // index is the image's position among the images, while totalCount is the size of the
            // whole attachment list.
            bindImageAttachment(
                viewBinding = imageBinding,
                parent = attachmentsContainer,
                attachmentPreviewProvider = attachmentPreviewProvider,
                link = attachment.link,
                containerId = attachment.containerId,
                index = index,
                totalCount = attachmentLinks.size
            )
        }
    }
}
