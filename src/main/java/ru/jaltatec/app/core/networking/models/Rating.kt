package ru.jaltatec.app.core.networking.models

import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Class rating: the places of the class and the position of the person in it. person is set on
 * the client to the person the rating is shown for.
 */
data class Rating(
    val rankingPlaces: List<RankingPlace>? = null,
    val rankingPosition: RankingPosition? = null
) : FeedItem() {

    var person: ContextPerson? = null

    override fun getViewType(): ViewType = ViewType.RATING

    override fun getItemId(): Long = hashCode().toLong()
}
