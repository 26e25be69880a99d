/*
 * Rating screen data in one answer: the class rating, its history, the subject top and a
 * description, each optional.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.core.networking.models.Rating
import ru.jaltatec.app.core.networking.models.RatingHistory
import ru.jaltatec.app.core.networking.models.RatingSubjectTop

data class RatingResponse(
    val rating: Rating? = null,
    val history: RatingHistory? = null,
    val subjectTop: RatingSubjectTop? = null,
    val ratingDescription: RatingDescription? = null
) : BaseResponse() {

    /**
     * Wraps the description body text, which may be null.
     */
    data class RatingDescription(
        val body: String? = null
    )
}
