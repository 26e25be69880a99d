/*
 * Binds a feed item that holds a list of ratings to a nested RecyclerView. The decoration is added
 * once at construction. The FeedRatingAdapter is created on the first full bind and reused after
 * that. Both applyData variants push the ratings list into it through submitList.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList

import ru.jaltatec.app.databinding.ItemFeedRatingsSectionBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.data.RatingsWrapperItem

class RatingsWrapperHolder(
    val viewBinding: ItemFeedRatingsSectionBinding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<RatingsWrapperItem>(viewBinding.root) {
    private lateinit var adapter: FeedRatingAdapter
    init {
        viewBinding.ratingsRecyclerView.addItemDecoration(RatingsDecoration())
    }
    override fun applyData(data: RatingsWrapperItem?, paid: Boolean) {
        with(viewBinding) {
            // Checking the view's adapter keeps rebinds from replacing the adapter and losing its
            // list state.
            if (ratingsRecyclerView.adapter == null) {
                adapter = FeedRatingAdapter(feedItemClickListener)
                ratingsRecyclerView.adapter = adapter
            }

            adapter.submitList(data?.ratingList)
        }
    }

    /**
     * Relies on the full applyData having run first, since adapter is lateinit.
     */
    override fun applyData(data: RatingsWrapperItem?, paid: Boolean, payloads: List<Any>) {
        adapter.submitList(data?.ratingList)
    }
}
