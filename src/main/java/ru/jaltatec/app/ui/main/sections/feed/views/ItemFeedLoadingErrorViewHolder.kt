/*
 * Shows the loading-error row: a fixed error text and a picture chosen by the current day of the
 * year. The item's data is not read.
 */
package ru.jaltatec.app.ui.main.sections.feed.views

import androidx.annotation.DrawableRes

import java.util.Calendar

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemFeedLoadingErrorBinding
import ru.jaltatec.app.ui.main.sections.feed.data.LoadingErrorItem

class ItemFeedLoadingErrorViewHolder(val viewBinding: ItemFeedLoadingErrorBinding) : FeedItemHolder<LoadingErrorItem>(viewBinding.root) {

    /**
     * Neither data nor paid is used, so every error row bound on the same day looks the same.
     */
    override fun applyData(data: LoadingErrorItem?, paid: Boolean) {
        viewBinding.descriptionTextView.text = viewBinding.root.context.getString(R.string.loading_error)
        val imageResId = getBackgroundImage(System.currentTimeMillis())
        viewBinding.noContentImageView.setImageResource(imageResId)
    }

    // Picks an image from the array by the day of the year
    @DrawableRes
    private fun getBackgroundImage(currentTime: Long?): Int {
        // The TypedArray must be recycled after use, which happens below once the id has been
        // read.
        val imageTypedArray = viewBinding.root.context.resources.obtainTypedArray(R.array.no_data_images)

        val calendar = Calendar.getInstance()
        // With null, the calendar keeps the current time that getInstance gave it.
        if (currentTime != null) {
            calendar.timeInMillis = currentTime
        }

        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        // DAY_OF_YEAR starts at 1, so with 7 images day 1 picks index 1 and day 45 picks index 3
        // (45 % 7). A slot that holds no resource yields 0.
        val resId = imageTypedArray.getResourceId(dayOfYear % imageTypedArray.length(), 0)

        imageTypedArray.recycle()

        return resId
    }
}
