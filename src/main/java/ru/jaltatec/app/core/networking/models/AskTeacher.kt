package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Offer to write to the teacher about a mark; chatInfo holds the chat to open.
 */
data class AskTeacher(
    val lessonId: Long? = null,
    val mark: Mark? = null,
    val text: String? = null,
    val buttonText: String? = null,
    val chatInfo: ChatInfoJid? = null
) : FeedItem() {

    override fun getViewType(): ViewType = ViewType.ASK_TEACHER

    override fun getItemId(): Long = hashCode().toLong()
}
