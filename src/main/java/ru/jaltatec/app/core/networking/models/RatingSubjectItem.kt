/*
 * One subject's rating row: average mark, place, trend and subject.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.responses.RankingPlace

data class RatingSubjectItem(
  val averageMark: String? = null,
  val place: Int? = null,
  val trend: RankingPlace.Trend? = null,
  var subject: Subject? = null
) {

  /**
   * The id hashes all four constructor fields, so setting subject changes it.
   */
  fun getItemId(): Long {
    return this.hashCode().toLong()
  }
}
