/*
 * Binds a banner row that reports taps to the shared feed listener and loads the person's avatar
 * as a circle. If that load fails, a circle-cropped letter avatar made from the initials takes its
 * place.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemMarkDetailsBanner3Binding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem3
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class MarkDetailsBanner3ViewHolder(
    val viewBinding: ItemMarkDetailsBanner3Binding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<MarkDetailsBannerItem3>(viewBinding.root) {

    override fun applyData(data: MarkDetailsBannerItem3?, paid: Boolean) {
        viewBinding.root.setOnClickListener {
            // The adapter position is fetched inside the handler, so a tap reports where the row
            // sits now, not where it was bound.
            feedItemClickListener.feedItemClick(data as FeedItem?, it, absoluteAdapterPosition)
        }
        // Both the primary and the error request apply these options, so the two images match. A
        // missing person passes an empty string as initials.
        val requestOptions = RequestOptions().circleCrop()
        // Falls back to a letter avatar from the initials if the photo can't be loaded
        Glide.with(viewBinding.root.context).load(data?.person?.avatarUrl)
            .error(Glide.with(viewBinding.root.context)
                .load(LetterAvatar.createAvatar(viewBinding.root.context, data?.person?.initials ?: "")).apply(requestOptions))
            .apply(requestOptions).into(viewBinding.firstPersonImageView)
    }
}
