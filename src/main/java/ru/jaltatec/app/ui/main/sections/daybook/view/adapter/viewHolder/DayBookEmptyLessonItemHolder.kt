/*
 * Binds a lesson row with no content: the lesson number goes into a template string and the hours
 * range is shown only when present.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import ru.jaltatec.app.R
import ru.jaltatec.app.core.setTextOrHide
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.ItemDaybookEmptyLessonBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookEmptyLessonItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class DayBookEmptyLessonItemHolder(
    val viewBinding: ItemDaybookEmptyLessonBinding
) : FeedItemHolder<DayBookEmptyLessonItem>(viewBinding.root) {

    override fun applyData(data: DayBookEmptyLessonItem?, paid: Boolean) {
        viewBinding.lessonTextView.setText(viewBinding.root.context.getString(R.string.lesson_is_empty, data?.number))
        viewBinding.dateTextView.setTextOrHide(data?.hours?.rangeString)
        // This call settles visibility after setTextOrHide: the date view shows only when hours is
        // present and not empty.
        viewBinding.dateTextView.setVisibility(data?.hours?.isEmpty == false)
    }
}
