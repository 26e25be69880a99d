/*
 * Binds a banner row that sends taps to the shared feed listener and shows a person's photo
 * cropped to a circle. If the photo fails, a letter avatar built from the initials is shown
 * instead.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemMarkDetailsBanner1Binding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsBannerItem1
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class MarkDetailsBanner1ViewHolder(
    val viewBinding: ItemMarkDetailsBanner1Binding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<MarkDetailsBannerItem1>(viewBinding.root) {

    override fun applyData(data: MarkDetailsBannerItem1?, paid: Boolean) {
        // The position is read when the tap happens rather than at bind time, so it follows later
        // moves of the row.
        viewBinding.root.setOnClickListener {
            feedItemClickListener.feedItemClick(data as FeedItem?, it, absoluteAdapterPosition)
        }
        // The main request and the fallback request share one options object, so both images are
        // cropped the same way. With no person, the fallback gets an empty string for initials.
        val requestOptions = RequestOptions().circleCrop()
        // Falls back to a letter avatar from the initials if the photo can't be loaded
        Glide.with(viewBinding.root.context).load(data?.person?.avatarUrl)
            .error(Glide.with(viewBinding.root.context)
                .load(LetterAvatar.createAvatar(viewBinding.root.context, data?.person?.initials ?: "")).apply(requestOptions))
            .apply(requestOptions).into(viewBinding.firstPersonImageView)
    }
}
