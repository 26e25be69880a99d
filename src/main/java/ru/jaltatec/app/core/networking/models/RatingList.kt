/*
 * Pairs the common rating with the per-subject ratings; either may be null.
 */
package ru.jaltatec.app.core.networking.models

data class RatingList(
  val commonRating: RatingCommon?,
  val ratingBySubjects: List<RatingBySubject>?
)
