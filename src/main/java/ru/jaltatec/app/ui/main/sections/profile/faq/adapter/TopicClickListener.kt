/*
 * Callback through which a tapped FAQ topic row reports its topic.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.adapter

import ru.jaltatec.app.core.networking.models.TopicFAQ

interface TopicClickListener {
    fun onTopicClicked(topic: TopicFAQ)
}
