/*
 * Binds a placeholder row that shows one string resource in the ranking list.
 */
package ru.jaltatec.app.ui.main.rating.view.adapter

import ru.jaltatec.app.databinding.ItemEmptyRatingBinding

class EmptyRatingHolder(
    val viewBinding: ItemEmptyRatingBinding
) : RatingItemViewHolder<EmptyRatingItem>(viewBinding.root) {

    /**
     * Uses only the item's text; paid and showAvgMarkAndTrend have no effect here.
     */
    override fun bindTo(item: EmptyRatingItem, paid: Boolean, showAvgMarkAndTrend: Boolean) {
        viewBinding.textView.text = viewBinding.root.context.getString(item.textRes)
    }
}
