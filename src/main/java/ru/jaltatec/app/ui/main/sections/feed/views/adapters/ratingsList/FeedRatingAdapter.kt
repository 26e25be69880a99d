/*
 * Shows a list of ratings, building a common-rating holder or a by-subject holder depending on
 * each item's view type. Items are diffed through FeedItemCallback, and each holder receives the
 * shared click listener.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.jaltatec.app.databinding.ItemRatingBySubjectBinding
import ru.jaltatec.app.databinding.ItemRatingCommonBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedItemCallback

/**
 * FeedRatingAdapter - адаптер списка для отображения рейтингов
 */
class FeedRatingAdapter(
    private val feedItemClickListener: FeedItemClickListener
) : ListAdapter<FeedItem, FeedItemHolder<FeedItem>>(FeedItemCallback()) {

    /**
     * Both concrete holders are cast up to FeedItemHolder<FeedItem> so the adapter can use one
     * holder type. This works only as long as each holder is given the matching item kind in
     * onBindViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemHolder<FeedItem> {
        // viewType is the ordinal produced by getItemViewType below, so it is compared against the
        // ordinals of the enum.
        val holder = if (viewType == FeedItem.ViewType.RATING_COMMON.ordinal) {
            RatingCommonHolder(
                ItemRatingCommonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                feedItemClickListener
            ) as FeedItemHolder<FeedItem>
        } else if (viewType == FeedItem.ViewType.RATING_SUBJECT.ordinal) {
            RatingSubjectHolder(
                ItemRatingBySubjectBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                feedItemClickListener
            ) as FeedItemHolder<FeedItem>
        } else {
            // Any item whose view type is neither RATING_COMMON nor RATING_SUBJECT makes holder
            // creation throw, so such an item must not be submitted to this adapter.
            throw Exception("FeedRatingAdapter.onCreateViewHolder unknown view type")
        }

        return holder
    }

    /**
     * The enum ordinal is used as the integer view type, and onCreateViewHolder decodes it back.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).getViewType().ordinal

    override fun onBindViewHolder(holder: FeedItemHolder<FeedItem>, position: Int) {
        // If applyData throws, the exception is printed and swallowed so the list keeps running.
        // The row is then left as far as applyData got.
        try {
            val feedItem = getItem(position)
            holder.applyData(feedItem)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
