/*
 * Fills one carousel card. bindTo checks the item's runtime type and sets a background drawable
 * and a title string on the single ItemPaymentReason1Binding the holder owns. CC tells ListAdapter
 * when two items count as the same and unchanged, and both answers rest only on equality.
 */
package ru.jaltatec.app.ui.payments.view

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemPaymentReason1Binding
import ru.jaltatec.app.ui.payments.data.CarouselItem
import ru.jaltatec.app.ui.payments.data.MarkCarouselItem
import ru.jaltatec.app.ui.payments.data.PlaceCarouselItem
import ru.jaltatec.app.ui.payments.data.ProPushCarouselItem
import ru.jaltatec.app.ui.payments.data.ProRatingCarouselItem
import ru.jaltatec.app.ui.payments.data.PushCarouselItem
import ru.jaltatec.app.ui.payments.data.RatingCarouselItem
import ru.jaltatec.app.ui.payments.data.SubjectCarouselItem
import ru.jaltatec.app.ui.payments.data.TrackerCarouselItem

class CarouselItemViewHolder(val viewBinding: ItemPaymentReason1Binding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindTo(item: CarouselItem) {
        // Branches are tested top to bottom, so the first matching type wins. An item that matches
        // none of them sets nothing, and a recycled view then keeps the image and text it showed
        // last.
        when (item) {
            is ProRatingCarouselItem -> bindProRatingCarouselItem()
            is ProPushCarouselItem -> bindProPushCarouselItem()
            is MarkCarouselItem -> bindMarkItem()
            is PlaceCarouselItem -> bindPlaceItem()
            is SubjectCarouselItem -> bindSubjectItem()
            is RatingCarouselItem -> bindRatingItem()
            is PushCarouselItem -> bindPushItem()
            is TrackerCarouselItem -> bindTrackerItem()
        }
    }

    /**
     * Both pro cards show the same main carousel title, and this one uses the place drawable.
     */
    private fun bindProRatingCarouselItem() = with(viewBinding) {
        itemBackgroundImageView.setImageResource(R.drawable.place_carousel_image)
        labelTextView.text = root.context.getString(R.string.main_carousel_item_title)
    }

    private fun bindProPushCarouselItem() = with(viewBinding) {
        itemBackgroundImageView.setImageResource(R.drawable.push_carousel_image)
        labelTextView.text = root.context.getString(R.string.main_carousel_item_title)
    }

    private fun bindMarkItem() = with(viewBinding) {
        itemBackgroundImageView.setImageResource(R.drawable.mark_carousel_image)
        // The appended line break makes the label take one extra, empty line under the title.
        labelTextView.text = "${root.context.getString(R.string.mark_carousel_item_title)}\n"
    }

    private fun bindPlaceItem() = with(viewBinding) {
        itemBackgroundImageView.setImageResource(R.drawable.place_carousel_image)
        labelTextView.text = root.context.getString(R.string.place_carousel_item_title)
    }

    private fun bindSubjectItem() = with(viewBinding) {
        itemBackgroundImageView.setImageResource(R.drawable.subject_carousel_image)
        labelTextView.text = root.context.getString(R.string.subject_carousel_item_title)
    }

    private fun bindRatingItem() = with(viewBinding) {
        itemBackgroundImageView.setImageResource(R.drawable.rating_carousel_image)
        labelTextView.text = root.context.getString(R.string.rating_carousel_item_title)
    }

    private fun bindPushItem() = with(viewBinding) {
        itemBackgroundImageView.setImageResource(R.drawable.push_carousel_image)
        labelTextView.text = root.context.getString(R.string.push_carousel_item_title)
    }

    private fun bindTrackerItem() = with(viewBinding) {
        itemBackgroundImageView.setImageResource(R.drawable.tracker_carousel_image)
        labelTextView.text = root.context.getString(R.string.tracker_carousel_item_title)
    }

    /**
     * Both checks use ==. DiffUtil calls areContentsTheSame only after areItemsTheSame returned
     * true, so an item whose content changed is seen as a removal plus an insertion, never as an
     * update.
     */
    class CC : DiffUtil.ItemCallback<CarouselItem>() {
        override fun areItemsTheSame(oldItem: CarouselItem, newItem: CarouselItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: CarouselItem, newItem: CarouselItem): Boolean {
            return oldItem == newItem
        }
    }

}
