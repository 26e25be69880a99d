package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data

import ru.jaltatec.app.core.networking.models.Rating
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectDetailsRatingWrapper(
    val rating: Rating? = null,
    val backgroundColor: Int?
) : FeedItem() {

    /**
     * Hashed at construction from rating and backgroundColor; body properties stay out of equals
     * and hashCode.
     */
    override val itemId: Long = hashCode().toLong()

    override val viewType: ViewType = ViewType.SUBJECT_DETAILS_RATING_WRAPPER

    override val serializableName: String = "SubjectDetailsRatingWrapper"
}
