/*
 * Binds one attachment row: it shows the file name, stores the file link as the root view's tag,
 * and reports taps on the row and on its close icon through a listener that adds attachment
 * callbacks to the feed click listener.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import android.view.View
import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.databinding.ItemLessonDetailsAttachmentBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsAttachmentItem

class LessonDetailsAttachmentViewHolder(
    val viewBinding: ItemLessonDetailsAttachmentBinding,
    val clickListener: ClickListener
) : FeedItemHolder<LessonDetailsAttachmentItem>(viewBinding.root) {

    override fun applyData(data: LessonDetailsAttachmentItem?, paid: Boolean) = with(viewBinding) {
        // On a null item or null attachment the method returns before touching any view, so the
        // row keeps whatever name, tag and listeners it had before.
        if (data == null || data.attachment == null) return@with

        root.tag = data.attachment.fileLink
        root.setOnClickListener {
            clickListener.onAttachmentClick(data.attachment, it)
        }
        closeImageView.setOnClickListener {
            clickListener.onDeleteAttachmentClick(data.attachment)
        }
        nameTextView.text = data.attachment.fileName
    }

    interface ClickListener : FeedItemClickListener {

        fun onAttachmentClick(attachment: Attachment, view: View)

        fun onDeleteAttachmentClick(attachment: Attachment)
    }
}
