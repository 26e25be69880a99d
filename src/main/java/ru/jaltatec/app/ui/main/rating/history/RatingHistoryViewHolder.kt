/*
 * Fills one history row with the date and a place badge. The highlighted flag picks the badge's
 * background and text colour. The place number shows only when paid or openInFree is true;
 * otherwise the lock view's visibility is set from that opposite condition.
 */
package ru.jaltatec.app.ui.main.rating.history

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.RatingHistoryItem
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.ItemRatingHistoryBinding

class RatingHistoryViewHolder(
        val viewBinding: ItemRatingHistoryBinding
): RecyclerView.ViewHolder(viewBinding.root) {

    fun bindTo(historyItem: RatingHistoryItem, paid: Boolean) {
        viewBinding.dateTextView.text = historyItem.date
        // Highlighted and paid gives yellow, highlighted and unpaid gives gray, and any
        // unhighlighted item gets the hollow background whatever paid is.
        val placeBGResId = when {
            historyItem.highlighted && paid -> R.drawable.ic_place_bg_mini_yellow
            historyItem.highlighted && !paid -> R.drawable.ic_place_bg_mini_gray
            else -> R.drawable.ic_place_bg_mini_gray_hollow
        }
        viewBinding.placeBackground.setImageDrawable(
            ContextCompat.getDrawable(viewBinding.root.context, placeBGResId)
        )
        val colorId = if (historyItem.highlighted) R.color.dk_olive else R.color.dk_light_text
        // Cleared to an empty string rather than left alone, so a recycled row never keeps a
        // previous item's number.
        viewBinding.place.text = if (paid || historyItem.openInFree) {
            historyItem.place.toString()
        } else ""
        viewBinding.place.setTextColor(
            ContextCompat.getColor(viewBinding.root.context, colorId)
        )
        viewBinding.placeLock.setVisibility(!paid && !historyItem.openInFree)
    }

}
