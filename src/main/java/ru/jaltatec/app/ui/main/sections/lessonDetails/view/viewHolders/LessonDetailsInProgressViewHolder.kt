package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import ru.jaltatec.app.databinding.ItemLessonDetailsInProgressBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsInProgressItem

/**
 * Placeholder row for a homework file whose upload is still running. It has nothing to bind.
 */
class LessonDetailsInProgressViewHolder(
    val viewBinding: ItemLessonDetailsInProgressBinding
) : FeedItemHolder<LessonDetailsInProgressItem>(viewBinding.root) {

    override fun applyData(data: LessonDetailsInProgressItem?, paid: Boolean) {
    }
}
