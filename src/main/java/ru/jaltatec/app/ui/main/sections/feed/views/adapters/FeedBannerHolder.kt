/*
 * Shows a feed banner image loaded by Glide from the banner's image URL. Taps on either the card
 * or the image are forwarded to the feed click listener together with the banner.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import com.bumptech.glide.Glide

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.wrappers.FeedBanner
import ru.jaltatec.app.databinding.ItemFeedBannerBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedBannerHolder(
    val viewBinding: ItemFeedBannerBinding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<FeedBanner>(viewBinding.root) {
    /**
     * Last bound banner, overwritten on every bind.
     */
    var banner: FeedBanner? = null

    override fun applyData(data: FeedBanner?, paid: Boolean) {
        banner = data
        viewBinding.apply {
            // Both views share the same handler but pass their own view, so the listener can tell
            // which one was tapped.
            root.setOnClickListener { feedItemClickListener.feedItemClick(data, it) }
            bannerImageView.setOnClickListener { feedItemClickListener.feedItemClick(data, it) }

            // The same drawable is shown while loading and when loading fails.
            Glide.with(root)
                .load(data?.content?.imageUrl)
                .error(R.drawable.banner_error_holder)
                .placeholder(R.drawable.banner_error_holder)
                .into(bannerImageView)
        }
    }
}
