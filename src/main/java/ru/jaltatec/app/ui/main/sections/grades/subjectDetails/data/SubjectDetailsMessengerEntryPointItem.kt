package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data

import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectDetailsMessengerEntryPointItem(
    val messengerEntryPoint: MessengerEntryPoint
): FeedItem() {

    override fun getViewType() = ViewType.SUBJECT_DETAILS_MESSENGER_ENTRY_POINT

    /**
     * Hashed from messengerEntryPoint on each read, so equal items share an id.
     */
    override fun getItemId() = hashCode().toLong()
}
