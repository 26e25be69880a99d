/*
 * Shows a single message for a day without lesson rows, choosing the string from the item's empty
 * state. There is one message for no marks and one for no homework, and the no-lessons text covers
 * any other state or a null item.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemDaybookNoLessonsBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookNoLessonsItem
import ru.jaltatec.app.ui.main.sections.daybook.data.EmptyLessonsState
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class DayBookNoLessonsItemHolder(
    val viewBinding: ItemDaybookNoLessonsBinding
) : FeedItemHolder<DayBookNoLessonsItem>(viewBinding.root) {

    override fun applyData(data: DayBookNoLessonsItem?, paid: Boolean) {
        viewBinding.noLessonsTextView.text = viewBinding.root.context.getString(
            when (data?.emptyLessonsState) {
                EmptyLessonsState.NO_MARKS -> R.string.no_marks_1
                EmptyLessonsState.NO_HOMEWORKS -> R.string.no_home_works
                else -> R.string.no_lesons
            }
        )
    }
}
