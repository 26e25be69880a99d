/*
 * Binds one mark row. Its background comes from MarkBackgroundFactory based on the mark's
 * worstMark value, its text is the mark value and its label is the mark's type text.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemLessonDetailsMarkBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsMarkItem

class LessonDetailsMarkViewHolder(
    val viewBinding: ItemLessonDetailsMarkBinding
) : FeedItemHolder<LessonDetailsMarkItem>(viewBinding.root) {

    override fun applyData(
        data: LessonDetailsMarkItem?,
        paid: Boolean
    ) {
        viewBinding.apply {
            // The view's own context is passed to the factory. With null data or mark, null
            // reaches the factory as worstMark, and the text views are cleared.
            markTextView.background = MarkBackgroundFactory.getMarkBackground(
                markTextView.context,
                data?.mark?.worstMark
            )
            markTextView.text = data?.mark?.markValue

            workTypeTextView.text = data?.mark?.markTypeText
        }
    }
}
