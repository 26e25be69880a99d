/*
 * A placeholder row for a lesson with no marks. It holds a binding, and binding data to it changes
 * nothing.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import ru.jaltatec.app.databinding.ItemLessonDetailsNoMarkBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsNoMarksItem

class LessonDetailsNoMarksViewHolder(val viewBinding: ItemLessonDetailsNoMarkBinding) :
    FeedItemHolder<LessonDetailsNoMarksItem>(viewBinding.root) {

    /**
     * Sets nothing, so data and paid are ignored and the row keeps its inflated content.
     */
    override fun applyData(data: LessonDetailsNoMarksItem?, paid: Boolean) {

    }
}
