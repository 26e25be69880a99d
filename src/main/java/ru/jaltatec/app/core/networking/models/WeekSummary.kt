/*
 * Carries a subject, its marks, average marks, an optional messenger entry point and an optional
 * date as a Long. It is both a FeedItem and a RestrictableDataModel, the latter through the
 * metadata override.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.SubjectMark
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class WeekSummary(val date: Long?,
                       val subject: Subject,
                       val subjectMarks: List<SubjectMark>,
                       val averageMarks: AverageMark,
                       val messengerEntryPoint: MessengerEntryPoint?,
                       override val metadata: MetaData?
): FeedItem(), RestrictableDataModel {

    /**
     * Constant, so every WeekSummary reports item id 0.
     */
    override fun getItemId(): Long = 0

    override fun getViewType(): ViewType = ViewType.WEEK_SUMMARY
}
