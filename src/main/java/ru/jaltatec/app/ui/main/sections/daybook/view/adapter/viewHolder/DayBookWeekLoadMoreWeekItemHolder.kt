/*
 * Binds the daybook load-more-week row by wiring its button to report the row's item and root view
 * to the shared feed click listener.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import ru.jaltatec.app.databinding.ItemDaybookLoadMoreWeekBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookLoadMoreWeekItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class DayBookWeekLoadMoreWeekItemHolder(
    val viewBinding: ItemDaybookLoadMoreWeekBinding,
    val clickListener: FeedItemClickListener
) : FeedItemHolder<DayBookLoadMoreWeekItem>(viewBinding.root) {

    override fun applyData(data: DayBookLoadMoreWeekItem?, paid: Boolean) {
        // Reset on every bind so a recycled holder reports its current item.
        viewBinding.loadMoreWeekButton.setOnClickListener {
            clickListener.feedItemClick(data, viewBinding.root)
        }
    }
}
