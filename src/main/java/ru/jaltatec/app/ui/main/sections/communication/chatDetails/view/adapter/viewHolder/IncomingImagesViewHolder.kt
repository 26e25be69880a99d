/*
 * Binds a chat message's image attachments, edited label, time and sender avatar into a recycled
 * list row. bindTo first stores the message in messageWithAuthor, because the group and direction
 * checks read that field, and so do the long-click handlers added to the attachment views. The
 * attachment views are rebuilt on every bind, one inflated view per image attachment. The avatar
 * appears only on incoming group messages, and then only on the first item of a run.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemChatImageAttachmentBinding
import ru.jaltatec.app.databinding.ItemChatIncomingImagesBinding
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.data.MessengerAttachment
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatMessageWrapper
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.db.entity.Contact
import java.util.concurrent.TimeUnit

class IncomingImagesViewHolder(
    val viewBinding: ItemChatIncomingImagesBinding,
    override val clickListener: ChatItemViewHolder.ClickListener,
    private var attachmentPreviewProvider: AttachmentPreviewProvider?
) : ChatItemViewHolder<ChatMessageWrapper>(viewBinding.root) {

    /**
     * Assigned at the start of each bindTo; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messageWithAuthor: ChatMessageWithAuthor

    /**
     * A non-blank group id marks a chat with several participants; a null or blank id counts as
     * one-to-one.
     */
    private fun isGroupMessageHolder(): Boolean =
        !messageWithAuthor.message.group.isNullOrBlank()

    private fun isIncomingMessageHolder(): Boolean =
        messageWithAuthor.message.isIncoming

    private fun isOutgoingMessageHolder(): Boolean =
        !isIncomingMessageHolder()

    override fun bindTo(chatItem: ChatMessageWrapper) {
        val messageWithAttachments = chatItem.attachments
        messageWithAuthor = chatItem.data
        // Runs after messageWithAuthor is set, since the long-click listeners created inside read
        // that field when pressed.
        displayAttachments(messageWithAttachments, messageWithAuthor.isStashed)

        bindTimeAndState(messageWithAuthor)

        viewBinding.avatarImageView.setOnClickListener {
            clickListener.itemClick(chatItem as ChatHistoryItem, it)
        }
        val author = messageWithAuthor.author

        //Дизайн предполагает что поле заполнено только в чатах с несколькими участниками
        val showAvatar = isGroupMessageHolder() && !isOutgoingMessageHolder()
        val avatarView = viewBinding.avatarImageView
        // The avatar is shown only on the first message of a group, the rest keep its space
        val avatarVisibility = if (showAvatar) {
            // For example, in an incoming group run the item with groupPosition 0 is VISIBLE and
            // items 1 and 2 are INVISIBLE; one-to-one and outgoing messages get GONE.
            if (chatItem.groupPosition == 0) View.VISIBLE else View.INVISIBLE
        } else {
            View.GONE
        }

        // With no author, displayAvatar is not called, so the view keeps the visibility left by
        // the message this recycled holder showed before.
        author?.let { displayAvatar(avatarView, it, avatarVisibility) }
    }

    /**
     * The changed label's text and its visibility both follow isChanged, so an unedited message
     * leaves an empty, hidden view.
     */
    private fun bindTimeAndState(data: ChatMessageWithAuthor) {
        with(viewBinding) {
            changedTextView.apply {
                text = if (data.isChanged) {
                    context.getString(R.string.changed_label)
                } else {
                    ""
                }
                setVisibility(data.isChanged)
            }

            // createdDateTime is in milliseconds, while the formatter takes seconds; a missing
            // value becomes 1 ms, which truncates to 0 seconds.
            timeTextView.text = DateFormat.dateFromTimestamp(
                TimeUnit.MILLISECONDS.toSeconds(data.message.createdDateTime ?: 1L),
                "HH:mm"
            )
        }
    }

    private fun displayAttachments(
        attachmentLinks: List<MessengerAttachment>,
        isStashed: Boolean
    ) {
        with(viewBinding) {
            // The holder is recycled, so clearing first keeps images from an earlier message from
            // piling up.
            attachmentsContainer.removeAllViews()
            // A stashed message hides the container, but its image views are still inflated below.
            attachmentsContainer.setVisibility(attachmentLinks.isNotEmpty() && !isStashed)

            // Only image attachments get views, yet totalCount is the size of the full list: with
            // 3 attachments of which 2 are images, the indices are 0 and 1 and the total is 3.
            val images = attachmentLinks.filter { it.isImage }

            images.forEachIndexed { index, messengerAttachment ->

                val imageView = ItemChatImageAttachmentBinding.inflate(
                    LayoutInflater.from(root.context),
                    attachmentsContainer,
                    false
                ).apply {
                    // A long press on any image reports the whole message to the listener, not the
                    // single attachment.
                    root.setOnLongClickListener {
                        clickListener.itemLongClick(messageWithAuthor, it)
                    }
                }

                bindImageAttachment(
                    viewBinding = imageView,
                    parent = attachmentsContainer,
                    attachmentPreviewProvider = attachmentPreviewProvider,
                    link = messengerAttachment.link,
                    containerId = messengerAttachment.containerId,
                    index = index,
                    totalCount = attachmentLinks.size
                )
            }
        }
    }

    private fun displayAvatar(
        view: ImageView?,
        contact: Contact,
        visibility: Int = View.GONE
    ) {
        // The visibility is set before any loading, so INVISIBLE rows still keep the avatar's
        // space and GONE rows drop it.
        view?.visibility = visibility

        if (visibility == View.VISIBLE && view != null) {
            val options = RequestOptions().error(R.drawable.circle).circleCrop()
            val initials = contact.initials

            // If the avatar fails to load, Glide falls back to a letter avatar drawn from the
            // initials; both loads use the same circle-cropped options, including the circle
            // drawable on error.
            Glide.with(view.context)
                .load(contact.avatar)
                .apply(options)
                .error(
                    Glide.with(view.context).load(
                        LetterAvatar.createAvatar(view.context, initials)
                    ).apply(options)
                )
                .into(view)
        }
    }

}
