/*
 * Binds a banner row with no content to fill. Each tap is passed to the shared feed listener along
 * with the item, the tapped view and the adapter position at the moment of the tap.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import ru.jaltatec.app.databinding.ItemMarkDetailsBanner4Binding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem4
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class MarkDetailsBanner4ViewHolder(
    val viewBinding: ItemMarkDetailsBanner4Binding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<MarkDetailsBannerItem4>(viewBinding.root) {

    override fun applyData(data: MarkDetailsBannerItem4?, paid: Boolean) {
        viewBinding.root.setOnClickListener {
            feedItemClickListener.feedItemClick(data as FeedItem?, it, absoluteAdapterPosition)
        }
    }
}
