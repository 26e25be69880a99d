/*
 * Shows a list of FeedItem values in a RecyclerView, diffing updates with FeedItemCallback. Each
 * item's ViewType ordinal serves as the RecyclerView view type. onCreateViewHolder turns that
 * number back into the enum for FeedViewHolderFactory. onBindViewHolder hands the current isPaid
 * flag to every holder.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.core.FeedViewHolderFactory
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedItemCallback

/**
 * Reassigning isPaid does not notify the adapter, so visible rows pick up the new value only on
 * their next bind.
 */
class SubjectDetailsAdapter(var isPaid: Boolean, private val clickListener: ClickListener) :
    ListAdapter<FeedItem, FeedItemHolder<FeedItem>>(FeedItemCallback()) {
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // This ordinal is decoded with values()[viewType] in onCreateViewHolder, so the two must
        // stay paired.
        return item.getViewType().ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedItemHolder<FeedItem> {
        return FeedViewHolderFactory.getViewHolder(parent.context, FeedItem.ViewType.values()[viewType], parent, clickListener)
    }

    override fun onBindViewHolder(holder: FeedItemHolder<FeedItem>, position: Int) {
        val item = getItem(position)
        holder.applyData(item, isPaid)
    }

    /**
     * Passed to every holder through the factory, so holders can report chart and all-places
     * clicks as well as feed clicks.
     */
    interface ClickListener : FeedItemClickListener {
        fun showChartClick(chartView: View)
        fun openAllPlacesClick(chartView: View)
    }
}
