/*
 * Shows a list of FAQ topics. Each row gets a holder built from ItemTopicBinding that carries the
 * optional listener. Lists given to the adapter are diffed with TopicCallback, so only rows that
 * changed are rebound.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.databinding.ItemTopicBinding

/**
 * The FAQ topics of the topic picker; a tapped topic goes to the listener.
 */
class TopicsAdapter(
    private val topicClickListener: TopicClickListener?
) : ListAdapter<TopicFAQ, TopicViewHolder>(TopicCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        // attachToParent is false because RecyclerView adds the row itself; the parent is passed
        // only for its layout params.
        val binding = ItemTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopicViewHolder(binding, topicClickListener)
    }

    override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    private class TopicCallback : DiffUtil.ItemCallback<TopicFAQ>() {
        /**
         * Rows are matched by title, so a topic whose other fields change keeps its row and is
         * only rebound.
         */
        override fun areItemsTheSame(oldItem: TopicFAQ, newItem: TopicFAQ): Boolean = oldItem.title == newItem.title

        /**
         * Uses TopicFAQ's equals to decide whether a row matched by title must be rebound.
         */
        override fun areContentsTheSame(oldItem: TopicFAQ, newItem: TopicFAQ): Boolean = oldItem == newItem
    }
}
