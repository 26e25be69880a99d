/*
 * Binds a feed row made of one button. The button's label comes from the item's text, and taps go
 * to a ClickListener that extends the shared feed click listener.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.view.View
import ru.jaltatec.app.databinding.ItemMarkDetailsAllMarksBinding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsAllMarksItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class MarkDetailsAllMarksViewHolder(
    val viewBinding: ItemMarkDetailsAllMarksBinding,
    val clickListener: ClickListener
) : FeedItemHolder<MarkDetailsAllMarksItem>(viewBinding.root) {

    interface ClickListener : FeedItemClickListener {
        fun onAllMarksClickClick(view: View)
    }

    override fun applyData(data: MarkDetailsAllMarksItem?, paid: Boolean) {
        viewBinding.allMarksButton.setOnClickListener {
            clickListener.onAllMarksClickClick(it)
        }
        // With a null item the label is set to null, which leaves the button with empty text.
        viewBinding.allMarksButton.text = data?.text
    }
}
