package ru.jaltatec.app.ui.main.sections.feed.views

import android.view.View

/**
 * Receives the clicks on the rows of the feed lists: the item, the view clicked and, where the
 * holder knows it, the adapter position of the row.
 */
interface FeedItemClickListener {

    fun feedItemClick(feedItem: FeedItem?, view: View? = null, pos: Int? = null)
}
