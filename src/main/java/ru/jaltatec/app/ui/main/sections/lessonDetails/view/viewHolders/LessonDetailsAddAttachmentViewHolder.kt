/*
 * Wires the tap on the "add attachment" row's attach button to the feed click listener, passing
 * the bound item and the tapped view.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import ru.jaltatec.app.databinding.ItemLessonDetailsAttachmentAddBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsAddAttachmentItem

class LessonDetailsAddAttachmentViewHolder(
    val viewBinding: ItemLessonDetailsAttachmentAddBinding,
    val clickListener: FeedItemClickListener
) : FeedItemHolder<LessonDetailsAddAttachmentItem>(viewBinding.root) {

    /**
     * The item is captured as given, so a null item still produces a click callback, with null
     * data.
     */
    override fun applyData(data: LessonDetailsAddAttachmentItem?, paid: Boolean) {
        viewBinding.attachFileButton.setOnClickListener {
            clickListener.feedItemClick(data, it)
        }
    }
}
