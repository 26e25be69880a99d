package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data

import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectDetailsEmptyRating(val period: Period?, val backgroundColor: Int?) :
    FeedItem() {

    /**
     * Derived from period and backgroundColor on each read, so equal items share an id.
     */
    override val itemId: Long
        get() = hashCode().toLong()

    override val viewType: ViewType
        get() = ViewType.SUBJECT_DETAILS_EMPTY_RATING_WRAPPER
}
