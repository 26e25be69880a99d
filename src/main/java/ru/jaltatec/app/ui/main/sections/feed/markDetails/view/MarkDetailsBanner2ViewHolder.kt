/*
 * Binds a banner row that fills no views. It only forwards taps to the shared feed listener,
 * passing the bound item, the tapped view and the holder's adapter position as read at tap time.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import ru.jaltatec.app.databinding.ItemMarkDetailsBanner2Binding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem2
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class MarkDetailsBanner2ViewHolder(
    val viewBinding: ItemMarkDetailsBanner2Binding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<MarkDetailsBannerItem2>(viewBinding.root) {

    override fun applyData(data: MarkDetailsBannerItem2?, paid: Boolean) {
        viewBinding.root.setOnClickListener {
            feedItemClickListener.feedItemClick(data as FeedItem?, it, absoluteAdapterPosition)
        }
    }
}
