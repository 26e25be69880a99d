/*
 * Feed item using the empty-rating view type, carrying an optional period and background color.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data

import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectDetailsEmptyRating(val period: Period?, val backgroundColor: Int?) :
    FeedItem() {

    /**
     * Derived from period and backgroundColor, so equal items share an id.
     */
    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): ViewType = ViewType.SUBJECT_DETAILS_EMPTY_RATING_WRAPPER
}
