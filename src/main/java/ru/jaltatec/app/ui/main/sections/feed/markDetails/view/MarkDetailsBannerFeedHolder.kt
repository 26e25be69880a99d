/*
 * Shows a nested list of banner items inside one feed row. It reuses FeedAdapter with the same
 * click listener, so taps on inner banners reach the outer handler. The decoration is added once
 * at construction, while the adapter is attached on the first bind and then receives each new
 * list.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import ru.jaltatec.app.databinding.ItemMarkDetailsBannerFeedBinding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerFeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter

class MarkDetailsBannerFeedHolder(
    val viewBinding: ItemMarkDetailsBannerFeedBinding,
    val clickListener: FeedItemClickListener
) : FeedItemHolder<MarkDetailsBannerFeedItem>(viewBinding.root) {

    private val bannersAdapter = FeedAdapter(false, clickListener)

    /**
     * The decoration is added only here because adding one on every bind would stack copies.
     */
    init {
        viewBinding.bannersRecyclerView.addItemDecoration(BannerDecorator())
    }

    override fun applyData(data: MarkDetailsBannerFeedItem?, paid: Boolean) {
        // A null item or a null banner list leaves the previously shown banners in place.
        data?.banners?.let {
            showBannersFeed(it)
        }
    }

    private fun showBannersFeed(banners: List<FeedItem>) {
        if(viewBinding.bannersRecyclerView.adapter == null) {
            viewBinding.bannersRecyclerView.adapter = bannersAdapter
        }
        bannersAdapter.submitList(banners)
    }
}
