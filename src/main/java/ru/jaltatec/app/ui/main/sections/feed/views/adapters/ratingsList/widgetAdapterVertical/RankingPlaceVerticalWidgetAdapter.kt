/*
 * Shows RankingPlace entries in a list. ListAdapter diffs each submitted list with
 * RankingPlaceVerticalDiffCallback. onCreateViewHolder inflates the same row layout for every view
 * type, and onBindViewHolder passes the item at that position to bindTo.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.widgetAdapterVertical

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.databinding.ItemRankingPlaceVerticalWidgetBinding

class RankingPlaceVerticalWidgetAdapter :
    ListAdapter<RankingPlace, RankingPlaceVerticalWidgetViewHolder>(RankingPlaceVerticalDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingPlaceVerticalWidgetViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row itself.
        val viewBinding = ItemRankingPlaceVerticalWidgetBinding.inflate(inflater, parent, false)
        return RankingPlaceVerticalWidgetViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: RankingPlaceVerticalWidgetViewHolder, position: Int) {
        val data = getItem(position)
        holder.bindTo(data)
    }

    interface ClickListener
}
