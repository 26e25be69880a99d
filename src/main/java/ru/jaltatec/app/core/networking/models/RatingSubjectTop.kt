/*
 * Subject items of the rating, carried in RatingResponse.subjectTop.
 */
package ru.jaltatec.app.core.networking.models

data class RatingSubjectTop(
    val subjects: List<RatingSubjectItem>? = null
)
