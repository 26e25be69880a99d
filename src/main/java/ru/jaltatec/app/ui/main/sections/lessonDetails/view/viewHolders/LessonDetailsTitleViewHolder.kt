/*
 * Binds a section title row by resolving the item's titleRes string resource into the header text.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.databinding.ItemLessonDetailsTitleBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsTitleItem

class LessonDetailsTitleViewHolder(
    val viewBinding: ItemLessonDetailsTitleBinding
) : FeedItemHolder<LessonDetailsTitleItem>(viewBinding.root) {

    override fun applyData(
        data: LessonDetailsTitleItem?,
        paid: Boolean
    ) {
        // Null data gives empty text. Otherwise titleRes is looked up through the binding's
        // context.
        viewBinding.commentHeaderTextView.text = data?.let {
            viewBinding.getContext().getString(it.titleRes) ?: ""
        }.orEmpty()
    }
}
