/*
 * Shows up to three ranking places for a subject in a feed row, plus a link to the full list.
 * applyData turns each place's average mark into a percentage and sorts the places highest first.
 * preparePlaces then picks a window of three places around the current user. showPlaces passes
 * that window and the payment state to the nested RankingPlaceAdapter.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import javax.inject.Inject

import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.payments.ISubscriptionStateProvider
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.databinding.ItemSubjectRatingWrapperBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceAdapter
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceItem
import ru.jaltatec.app.ui.main.rating.view.adapter.RatingItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data.SubjectDetailsRatingWrapper

class SubjectDetailsRatingWrapperHolder(
    val viewBinding: ItemSubjectRatingWrapperBinding,
    val clickListener: SubjectDetailsAdapter.ClickListener
) : FeedItemHolder<SubjectDetailsRatingWrapper>(viewBinding.root), RankingPlaceAdapter.ClickListener {
    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var subscriptionStateProvider: ISubscriptionStateProvider

    var adapter: RankingPlaceAdapter

    init {
        // Injection must run first, because the adapter created next reads the payment state from
        // subscriptionStateProvider.
        DnevnikApp.appComponent.inject(this)
        adapter = RankingPlaceAdapter(this,
            subscriptionStateProvider.getPaymentState(), true)
        viewBinding.ratingRecyclerView.adapter = adapter
        viewBinding.showMoreRatingTextView.setOnClickListener {
            clickListener.openAllPlacesClick(it)
        }
    }

    override fun applyData(data: SubjectDetailsRatingWrapper?, paid: Boolean) {
        // The background colour changes only when the wrapper carries one, and null data yields an
        // empty list of places.
        data?.backgroundColor?.let(viewBinding.backgroundImage::setBackgroundColor)
        val places = calculatePercentRankingPlaces(data?.rating?.rankingPlaces ?: emptyList())
            .sortedByDescending { it.percent }
        preparePlaces(places)
    }

    // Each place's percent is its average mark relative to the highest average mark
    private fun calculatePercentRankingPlaces(rankingPlaces: List<RankingPlace>): List<RankingPlace> {
        val resultArr = arrayListOf<RankingPlace>()
        val maxAverageMark = rankingPlaces.maxByOrNull { it.averageMark?.toDouble() ?: 0.0 }?.averageMark?.toDouble()
        rankingPlaces.forEach { place ->
            place.percent = (100 * (place.averageMark?.toDouble() ?: 0.0).div(maxAverageMark ?: 1.0)).toInt()
            resultArr.add(place)
        }
        return resultArr
    }

    private fun preparePlaces(rankingPlaces: List<RankingPlace>) {
        // Example with ten places and the user at index 6: the first part is places 0–5 plus the
        // user, and takeLast(3) shows places 4, 5 and the user. With the user at index 0 or 1 the
        // part has fewer than three entries, so the top three are shown. With no user flagged, the
        // part is the whole list and its last three are shown.
        val placesFirstPart = rankingPlaces.takeWhile { !it.isContextUser }.toMutableList()
        val contextUserRank = rankingPlaces.firstOrNull { it.isContextUser }
        if (contextUserRank != null)
            placesFirstPart.add(contextUserRank)
        val placesList =
            if (placesFirstPart.size < 3) rankingPlaces.take(3)
            else placesFirstPart.takeLast(3)

        val rankingPlaceItems = placesList.map { RankingPlaceItem(it) }
        showPlaces(rankingPlaceItems, subscriptionStateProvider.getPaymentState())
        val isPaid = subscriptionStateProvider.getPaymentState()
        // The link to all places stays visible whenever more than three places exist or the
        // subscription is unpaid.
        viewBinding.showMoreRatingTextView.setVisibility(
            rankingPlaces.size > 3 || !isPaid
        )
    }

    private fun showPlaces(rankingPlaces: List<RatingItem>, isPaid: Boolean) {
        adapter.paid = isPaid
        adapter.submitList(rankingPlaces)
    }
}
