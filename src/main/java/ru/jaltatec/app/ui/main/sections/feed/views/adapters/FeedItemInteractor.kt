package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import androidx.recyclerview.widget.RecyclerView

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener

/**
 * Clicks on the feed rows and the report that a row, or a card of a row's inner list, was seen:
 * globalPosition is the one-based position in the feed, innerPosition and innerSize the one-based
 * position of the card in the inner list and that list's size.
 */
interface FeedItemInteractor : FeedItemClickListener {

    fun onItemVisible(
        viewHolder: RecyclerView.ViewHolder?,
        globalPosition: Int,
        innerPosition: Int? = null,
        innerSize: Int? = null
    )
}
