/*
 * Shows a group of chat items as a nested list. The holder owns its own FeedAdapter, attaches it
 * to the inner RecyclerView once, and submits the wrapper's items to it on each bind.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import ru.jaltatec.app.databinding.ItemFeedChatsWrapperBinding
import ru.jaltatec.app.ui.main.sections.feed.data.FeedChatsWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedChatsWrapperHolder(
    val viewBinding: ItemFeedChatsWrapperBinding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<FeedChatsWrapper>(viewBinding.root) {

    /**
     * The nested adapter always gets paid = true, whatever paid value the outer bind receives.
     */
    val adapter: FeedAdapter = FeedAdapter(true, feedItemClickListener)

    init {
        viewBinding.run { recyclerView.adapter = adapter }
    }

    override fun applyData(data: FeedChatsWrapper?, paid: Boolean) {
        // Null data submits null, which clears the inner list.
        adapter.submitList(data?.items)
    }
}
