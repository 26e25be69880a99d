/*
 * Binds one FAQ topic row by showing its title and forwarding taps on the whole row to the
 * optional listener; with a null listener, taps do nothing.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.databinding.ItemTopicBinding

class TopicViewHolder(val binding: ItemTopicBinding, private val topicClickListener: TopicClickListener?) : RecyclerView.ViewHolder(binding.root) {

    fun bindTo(topic: TopicFAQ) {
        binding.topicTitle.setText(topic.title)
        binding.root.setOnClickListener { topicClickListener?.onTopicClicked(topic) }
    }
}
