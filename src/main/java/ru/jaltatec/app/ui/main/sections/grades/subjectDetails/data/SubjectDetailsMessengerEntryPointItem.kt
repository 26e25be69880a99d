package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data

import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectDetailsMessengerEntryPointItem(
    val messengerEntryPoint: MessengerEntryPoint,
    override val viewType: ViewType = ViewType.SUBJECT_DETAILS_MESSENGER_ENTRY_POINT
): FeedItem() {

    /**
     * Hashed once at construction from messengerEntryPoint and viewType, so equal items share an
     * id.
     */
    override val itemId = hashCode().toLong()
}
