/*
 * Shows a mixed list of ranking places and empty placeholders with ListAdapter. getItemViewType
 * maps each item class to a RatingItem.Type ordinal, onCreateViewHolder builds the matching holder
 * for that ordinal, and onBindViewHolder passes the item with the adapter's current paid and
 * showAvgMarkAndTrend flags.
 */
package ru.jaltatec.app.ui.main.rating.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.databinding.ItemEmptyRatingBinding
import ru.jaltatec.app.databinding.ItemRankingPlaceBinding

class RankingPlaceAdapter(
    val clickListener: ClickListener?,
    var paid: Boolean,
    var showAvgMarkAndTrend: Boolean
) : ListAdapter<RatingItem, RatingItemViewHolder<RatingItem>>(RatingItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingItemViewHolder<RatingItem> {
        val inflater = LayoutInflater.from(parent.context)

        // Casts each holder to the RatingItem-typed base, so bindTo can take any item. This works
        // only because getItemViewType pairs every item class with its own holder.
        return when (viewType) {
            RatingItem.Type.RankingPlace.ordinal -> RankingPlaceViewHolder(ItemRankingPlaceBinding.inflate(inflater,parent,false))
            RatingItem.Type.EmptyRating.ordinal -> EmptyRatingHolder(ItemEmptyRatingBinding.inflate(inflater,parent,false))
            else -> throw Throwable("unknown item $viewType")
        } as RatingItemViewHolder<RatingItem>
    }

    /**
     * An item class missing from this mapping throws before any holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RankingPlaceItem -> RatingItem.Type.RankingPlace.ordinal
            is EmptyRatingItem -> RatingItem.Type.EmptyRating.ordinal
            else -> throw Throwable("unknown item RatingItem")
        }
    }

    /**
     * The flags are read at bind time, so changing them affects only rows that are bound again.
     */
    override fun onBindViewHolder(holder: RatingItemViewHolder<RatingItem>, position: Int) {
        val item = getItem(position)
        holder.bindTo(item, paid, showAvgMarkAndTrend)
    }

    interface ClickListener {

    }
}
