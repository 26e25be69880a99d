package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.core.networking.models.Attachment
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsFileItem(
        val attachment: Attachment
) : FeedItem() {
    /**
     * The id follows the attachment's hash, so equal attachments share one id.
     */
    override val itemId: Long
        get() = hashCode().toLong()
    override val viewType: ViewType
        get() = ViewType.LESSON_DETAILS_FILE
}
