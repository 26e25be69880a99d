/*
 * Binds one full-size post image: Glide loads the link into the image view, and a long press on
 * the row switches the image between fitted and cropped scaling.
 */
package ru.jaltatec.app.ui.main.sections.feed.views

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.jaltatec.app.databinding.ItemPostFullImageBinding
import ru.jaltatec.app.ui.main.sections.feed.data.LinkWithDescription

class ImageViewHolder(val viewBinding: ItemPostFullImageBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindTo(linkWithDescription: LinkWithDescription) {
        // A long press toggles between fitting and cropping the image
        viewBinding.root.setOnLongClickListener {
            // Any scale type other than FIT_CENTER, including the layout's starting one, switches
            // to FIT_CENTER on the first press.
            viewBinding.imageView.scaleType = if (viewBinding.imageView.scaleType == ImageView.ScaleType.FIT_CENTER) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }

        // Loading into the same ImageView again cancels the earlier request for it, so a recycled
        // holder does not show a stale image.
        Glide.with(viewBinding.root)
            .load(linkWithDescription.link)
            .into(viewBinding.imageView)
    }
}
