/*
 * Binds the empty-feed placeholder. The item's text resource fills the caption, and the image
 * comes from the item's own image resource. If there is no image resource, one image is picked
 * from a rotating set by day of year.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import java.util.Calendar

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemEmptyBinding
import ru.jaltatec.app.ui.main.sections.feed.data.EmptyListItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class EmptyListItemHolder(val viewBinding: ItemEmptyBinding) : FeedItemHolder<EmptyListItem>(viewBinding.root) {
    override fun applyData(data: EmptyListItem?, paid: Boolean) {
        viewBinding.apply {
            // With null data the caption is not touched, so a recycled holder keeps the text it
            // showed before.
            data?.let {
                noContentText.text = root.context.getString(data.textResource)
            }

            noContentImage.setImageResource(data?.imageResource ?: getBackgroundImage(data?.timestamp))
        }
    }

    // Picks one of the placeholder images by the day of year of the given time (or today)
    private fun getBackgroundImage(timestamp: Long?): Int {
        return viewBinding.root.context.resources.obtainTypedArray(R.array.no_data_images).run {
            val calendar = Calendar.getInstance()
            if (timestamp != null) calendar.timeInMillis = timestamp

            // The day of year wraps around the array size. For example, day 40 with 7 images gives
            // 40 % 7 = 5.
            val imageIndex =  calendar.get(Calendar.DAY_OF_YEAR) % length()
            // Index 0 is the default if the entry is not a resource. The typed array is recycled
            // only after the id has been read.
            getResourceId(imageIndex, 0).also { recycle() }
        }
    }
}
