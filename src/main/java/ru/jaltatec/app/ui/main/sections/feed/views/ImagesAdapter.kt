/*
 * Shows the post's images through a ListAdapter that diffs each new list against the current one:
 * an image is the same item when its link matches, and unchanged when the whole entry is equal.
 * Each time a page's view is attached, the adapter looks up that page's image and hands it to the
 * provider.
 */
package ru.jaltatec.app.ui.main.sections.feed.views

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import ru.jaltatec.app.databinding.ItemPostFullImageBinding
import ru.jaltatec.app.ui.main.sections.feed.data.LinkWithDescription

/**
 * Full-screen images of a post, one a page. The provider is told of each image whose page comes on
 * screen.
 */
class ImagesAdapter(
    private val displayedItemProvider: DisplayedItemProvider
) : ListAdapter<LinkWithDescription, ImageViewHolder>(object : DiffUtil.ItemCallback<LinkWithDescription>() {

    override fun areItemsTheSame(oldItem: LinkWithDescription, newItem: LinkWithDescription) =
        oldItem.link == newItem.link

    override fun areContentsTheSame(oldItem: LinkWithDescription, newItem: LinkWithDescription) =
        oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val viewBinding = ItemPostFullImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    override fun onViewAttachedToWindow(holder: ImageViewHolder) {
        super.onViewAttachedToWindow(holder)
        // bindingAdapterPosition can be NO_POSITION (-1), for instance while the list has pending
        // updates; -1 falls outside currentList.indices, so getItem is never called with it.
        val position = holder.bindingAdapterPosition
        if (position in currentList.indices) {
            displayedItemProvider.onItemDisplayed(getItem(position))
        }
    }

    interface DisplayedItemProvider {
        fun onItemDisplayed(item: LinkWithDescription)
    }
}
