/*
 * Binds a RatingCommon feed item into a card that shows a trend label, the user's place badge and
 * a short vertical ranking list. applyData is the only entry point: it resets the holder's
 * disposables, draws the trend, then the place, then the list, and wires the clicks. The list is
 * first submitted in a "previous" order that the swap helper builds. Once the adapter has
 * committed it, a 1.5 s timer submits the real order, so the context user's row visibly moves.
 * Every bind replaces the CompositeDisposable, so a timer still pending from an earlier bind of
 * this recycled holder is cancelled before it can submit a stale list.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList

import androidx.core.content.ContextCompat

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.networking.models.RankingPosition
import ru.jaltatec.app.core.networking.models.RatingCommon
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.databinding.ItemRatingCommonBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.widgetAdapterVertical.RankingPlaceVerticalWidgetAdapter

class RatingCommonHolder(
    val viewBinding: ItemRatingCommonBinding,
    private val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<RatingCommon>(viewBinding.root) {

    companion object {

        const val TREND_UP = "up"
        const val TREND_DOWN = "down"
        const val TREND_STABLE = "noTrend"
        const val ACTION_VIEW = "view"
    }

    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    val adapter = RankingPlaceVerticalWidgetAdapter()

    override fun applyData(data: RatingCommon?, paid: Boolean) {

        // A disposed CompositeDisposable disposes anything added to it afterwards, so a fresh one
        // is created for the timer that animate adds later in this bind.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()

        showTrend(data?.rankingPosition)
        showPlace(data?.rankingPosition)
        data?.rankingPlaces?.let { places ->
            val trend = data.rankingPosition?.placeTrend ?: RankingPlace.Trend.Equal
            showRankingPlaces(places, trend)
        } ?: adapter.submitList(null)

        viewBinding.ratingCommonRoot.setOnClickListener {
            feedItemClickListener.feedItemClick(data as FeedItem?, viewBinding.root)
        }
        viewBinding.ratingRecyclerViewMask.setOnClickListener {
            // Taps on the mask over the list are forwarded to the root, so the whole card opens
            // the same feed item.
            viewBinding.ratingCommonRoot.callOnClick()
        }
    }

    private fun showTrend(rankingPosition: RankingPosition?) {

        val placeTrend = rankingPosition?.placeTrend

        // Only Up and Down get an icon and a colour; any other trend, or a null position, gets no
        // icon and dk_default_blue.
        val iconResource = when (placeTrend) {
            RankingPlace.Trend.Up -> R.drawable.ic_trend_up
            RankingPlace.Trend.Down -> R.drawable.ic_trend_down
            else -> null
        }

        val colorResource = when (placeTrend) {
            RankingPlace.Trend.Up -> R.color.dk_grass
            RankingPlace.Trend.Down -> R.color.dk_scarlet
            else -> R.color.dk_default_blue
        }

        with(viewBinding.statusTextView) {
            text = rankingPosition?.trendDescription
            setTextColor(ContextCompat.getColor(context, colorResource))
            val icon = iconResource?.let { ContextCompat.getDrawable(context, it) }
            // The icon goes in the end (right) slot, and passing null clears an icon from an
            // earlier bind.
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        }
    }

    private fun showPlace(rankingPosition: RankingPosition?) {
        // A position marked restricted shows the lock instead of the number; a null position or
        // null metadata falls through to the numbered badge.
        if (rankingPosition?.metadata?.isRestricted == true) {
            bindFreePlace()
        } else {
            bindPaidPlace(rankingPosition)
        }
    }

    private fun bindPaidPlace(rankingPosition: RankingPosition?) {
        with(viewBinding.place) {
            setVisibility(true)

            // For a null place the range check is false, so it gets dk_dusk text and the white
            // background; for example, place 2 gets dk_olive and the yellow background, and place
            // 7 gets dk_dusk and the white one.
            val textColorId =
                if (rankingPosition?.place in 1..3) R.color.dk_olive else R.color.dk_dusk

            with(viewBinding.place) {
                viewBinding.root.context?.let {
                    setTextColor(ContextCompat.getColor(it, textColorId))
                }
                text = rankingPosition?.place?.toString()
            }
        }
        val backgroundId =
            if (rankingPosition?.place in 1..3) {
                R.drawable.place_bg_widget_yellow
            } else {
                R.drawable.place_bg_widget_white
            }

        viewBinding.placeLock.setVisibility(false)
        viewBinding.placeBackground.setImageResource(backgroundId)
    }

    private fun bindFreePlace() {
        viewBinding.place.setVisibility(false)
        viewBinding.placeLock.setVisibility(true)
        viewBinding.placeBackground.setImageResource(R.drawable.place_bg_widget_white)
    }

    private fun showRankingPlaces(rankingPlaces: List<RankingPlace>, trend: RankingPlace.Trend) {
        calculatePercent(rankingPlaces)
        val revertedRankingPlaces = revertRankingPlaces(rankingPlaces, trend)
        // The adapter is attached on every bind, and the commit callback starts the delayed swap
        // to the real order.
        viewBinding.ratingRecyclerView.adapter = adapter
        adapter.submitList(revertedRankingPlaces) {
            animate(rankingPlaces)
        }
    }

    // Swaps the context user with its neighbour in the trend direction,
    // giving the previous order to animate from
    private fun revertRankingPlaces(
        rankingPlaces: List<RankingPlace>,
        trend: RankingPlace.Trend
    ): List<RankingPlace> {

        val currentIncognitoUserPlace = rankingPlaces.firstOrNull { it.isContextUser }
        val currentIncognitoUserPlaceIndex = rankingPlaces.indexOf(currentIncognitoUserPlace)
        val nextIncognitoUserPlaceIndex = when (trend) {
            RankingPlace.Trend.Up -> currentIncognitoUserPlaceIndex + 1
            RankingPlace.Trend.Down -> currentIncognitoUserPlaceIndex - 1
            else -> currentIncognitoUserPlaceIndex
        }

        return rankingPlaces
            .toMutableList()
            .apply {
                // For example, with 3 places, the context user at index 1 and trend Up, the target
                // index is 2 and the two rows are swapped. With the user at index 2 and trend Up,
                // the target index is 3 and the list stays as it is. With no context user, indexOf
                // returns -1 and the list is also unchanged.
                if (size >= nextIncognitoUserPlaceIndex + 1 && nextIncognitoUserPlaceIndex >= 0 &&
                    currentIncognitoUserPlaceIndex >= 0
                ) {
                    this[currentIncognitoUserPlaceIndex] = this[nextIncognitoUserPlaceIndex]
                    if (currentIncognitoUserPlace != null) {
                        this[nextIncognitoUserPlaceIndex] = currentIncognitoUserPlace
                    }
                }
            }
    }

    /**
     * Waits 1500 ms on the io scheduler, then submits the final list on the main thread; the
     * subscription lives in the current bind's disposable.
     */
    fun animate(rankingPlaces: List<RankingPlace>) {
        compositeDisposable.add(
            Flowable.timer(1500L, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        adapter.submitList(rankingPlaces)
                    }, {
                    })
        )
    }

    /**
     * The items themselves are mutated. Two places get 50 and 75; three places get 50, 75 and 100;
     * more than three places leave index 2 onwards untouched; fewer than two places change
     * nothing.
     */
    private fun calculatePercent(places: List<RankingPlace>) {
        if (places.size >= 2) {
            places[0].percent = 50
            places[1].percent = 75
        }
        if (places.size == 3) {
            places[2].percent = 100
        }
    }
}
