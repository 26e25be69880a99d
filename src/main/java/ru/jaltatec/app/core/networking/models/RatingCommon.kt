/*
 * Rating block shown as a feed item, holding overall ranking places and a position.
 */
package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class RatingCommon(
  val rankingPlaces: List<RankingPlace>?,
  val rankingPosition: RankingPosition?
) : FeedItem() {

  var place: Int? = null

  override fun getViewType() = ViewType.RATING_COMMON
  /**
   * place sits outside the constructor, so equals and hashCode ignore it; a null place gives id 0.
   */
  override fun getItemId(): Long = place?.toLong() ?: 0
}
