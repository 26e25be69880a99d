/*
 * Carries a ranking position, the list of ranking places and an optional subject and metadata as
 * the rating row of the feed.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsRating
import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class MarkDetailsRatingItem(
    val rankingPosition: MarkDetailsRating.RankingPosition?,
    val places: List<RankingPlace>,
    val subject: Subject?,
    val metadata: MetaData?
) : FeedItem() {

    /**
     * The id is the data-class hash of all four fields, so the same position, places, subject and
     * metadata always give the same id.
     */
    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): FeedItem.ViewType = FeedItem.ViewType.MARK_DETAILS_RATING
}
