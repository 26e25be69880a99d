/*
 * Binds a banner row that only forwards taps to the shared feed listener. It hands over the bound
 * item, the clicked view and the holder's adapter position, which is looked up when the tap
 * occurs.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import ru.jaltatec.app.databinding.ItemMarkDetailsBanner5Binding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem5
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class MarkDetailsBanner5ViewHolder(
    val viewBinding: ItemMarkDetailsBanner5Binding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<MarkDetailsBannerItem5>(viewBinding.root) {

    override fun applyData(data: MarkDetailsBannerItem5?, paid: Boolean) {
        viewBinding.root.setOnClickListener {
            feedItemClickListener.feedItemClick(data as FeedItem?, it, absoluteAdapterPosition)
        }
    }
}
