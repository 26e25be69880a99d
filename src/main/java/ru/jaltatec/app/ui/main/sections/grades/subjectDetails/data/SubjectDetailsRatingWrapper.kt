package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data

import ru.jaltatec.app.core.networking.models.Rating
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectDetailsRatingWrapper(
    val rating: Rating? = null,
    val backgroundColor: Int?
) : FeedItem() {

    /**
     * Hashed from rating and backgroundColor on each read; body properties stay out of equals and
     * hashCode.
     */
    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): ViewType = ViewType.SUBJECT_DETAILS_RATING_WRAPPER

    override val serializableName: String = "SubjectDetailsRatingWrapper"
}
