package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import ru.jaltatec.app.databinding.ItemDaybookLoadingBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLoadProgressItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

/**
 * Progress row shown at the edge of the day book while past or future weeks load. It has nothing
 * to bind.
 */
class DayBookLoadProgressItemHolder(
    val viewBinding: ItemDaybookLoadingBinding
) : FeedItemHolder<DayBookLoadProgressItem>(viewBinding.root) {

    override fun applyData(data: DayBookLoadProgressItem?, paid: Boolean) {
    }
}
