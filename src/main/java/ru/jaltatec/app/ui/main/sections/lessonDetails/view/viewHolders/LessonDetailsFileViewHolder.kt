/*
 * Binds a read-only file row: the file name goes into the text view, the file link into the root
 * view's tag, and a tap on the row is forwarded to the feed click listener.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import ru.jaltatec.app.databinding.ItemLessonDetailsFileBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsFileItem

class LessonDetailsFileViewHolder(
    val viewBinding: ItemLessonDetailsFileBinding,
    val clickListener: FeedItemClickListener
) : FeedItemHolder<LessonDetailsFileItem>(viewBinding.root) {

    override fun applyData(data: LessonDetailsFileItem?, paid: Boolean) = with(viewBinding) {
        // There is no null guard, so with a null item the listener is still set and the name and
        // tag become null.
        root.setOnClickListener {
            clickListener.feedItemClick(data, it)
        }
        nameTextView.text = data?.attachment?.fileName
        root.tag = data?.attachment?.fileLink
    }
}
