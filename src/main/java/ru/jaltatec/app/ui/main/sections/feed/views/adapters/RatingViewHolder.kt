/*
 * Binds a rating card with three parts: a trend line whose colour and icon follow placeTrend, the
 * user's place or a lock depending on contentRestricted, and a short ranking list. The list first
 * shows the user one slot away from their real place, as the trend gives it, and after 1.5 seconds
 * it swaps to the real order. compositeDisposable holds that timer and is replaced on every bind,
 * so a rebound holder cannot receive the previous data's animation. A "view" log is sent on every
 * bind, and a "click" log is sent when the container is tapped.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.view.View

import androidx.core.content.ContextCompat

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.networking.models.RankingPosition
import ru.jaltatec.app.core.networking.models.Rating
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.ItemFeedRatingBinding
import ru.jaltatec.app.ui.main.rating.view.widgetAdapter.RankingPlaceWidgetAdapter
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class RatingViewHolder(
    val viewBinding: ItemFeedRatingBinding,
    val clickListener: ClickListener
) : FeedItemHolder<Rating>(viewBinding.root) {

    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    val adapter = RankingPlaceWidgetAdapter(false)

    override fun applyData(data: Rating?, paid: Boolean) {
        // A disposed CompositeDisposable immediately disposes anything added to it, so a new one
        // is needed after cancelling the previous bind's pending timer.
        if (!compositeDisposable.isDisposed) compositeDisposable.dispose()
        compositeDisposable = CompositeDisposable()
        showTrend(data?.rankingPosition)
        // Here "paid" comes from contentRestricted() being exactly false. A null rankingPosition
        // gives false and shows the lock.
        showPlace(data?.rankingPosition, data?.rankingPosition?.contentRestricted()== false)
        data?.rankingPlaces?.let {
            // A missing trend defaults to Equal, which leaves the list in its real order.
            showRankingPlaces(it, data.rankingPosition?.placeTrend?: RankingPlace.Trend.Equal)
        }
        // The listener is replaced on each bind and captures the current data.
        viewBinding.ratingContainer.setOnClickListener {
            clickListener.onDetailsClick(viewBinding.root, data)
            sendLogRatingWidget(data, ACTION_CLICK)
        }
        sendLogRatingWidget(data, ACTION_VIEW)
    }

    private fun showTrend(rankingPosition: RankingPosition?) {
        with(viewBinding) {
            // Equal and a null trend both show no icon. For colour, null falls back to the same
            // blue as Equal.
            val icon = when (rankingPosition?.placeTrend) {
                RankingPlace.Trend.Up -> R.drawable.ic_trend_up
                RankingPlace.Trend.Equal -> null
                RankingPlace.Trend.Down -> R.drawable.ic_trend_down
                else -> null
            }
            val textColor = when (rankingPosition?.placeTrend) {
                RankingPlace.Trend.Up -> R.color.dk_grass
                RankingPlace.Trend.Equal -> R.color.dk_default_blue
                RankingPlace.Trend.Down -> R.color.dk_scarlet
                else -> R.color.dk_default_blue
            }
            statusTextView.text = rankingPosition?.trendDescription
            val textColorId = ContextCompat.getColor(statusTextView.context, textColor)
            statusTextView.setTextColor(textColorId)
            statusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                icon?.let { ContextCompat.getDrawable(statusTextView.context, it) }, null)
        }
    }

    private fun showPlace(rankingPosition: RankingPosition?, paid: Boolean) {
        if (paid) bindPaidPlace(rankingPosition) else bindFreePlace()
    }

    private fun bindPaidPlace(rankingPosition: RankingPosition?) {
        with(viewBinding) {
            place.setVisibility(true)
            // Only first place gets the olive colour; every other value, null included, gets dusk.
            val placeColor = when (rankingPosition?.place) {
                1 -> R.color.dk_olive
                else -> R.color.dk_dusk
            }
            root.context?.let { ctx ->
                place.setTextColor(ContextCompat.getColor(ctx, placeColor))
            }
            // A null place renders as the text "null".
            place.text = rankingPosition?.place.toString()

            // Places 1 to 3 get the yellow background; any other place, or none, gets white.
            val icon = when (rankingPosition?.place) {
                in 1..3 -> R.drawable.place_bg_widget_yellow
                else -> R.drawable.place_bg_widget_white
            }
            placeLock.setVisibility(false)
            placeBackground.setImageResource(icon)
        }
    }

    private fun bindFreePlace() {
        with(viewBinding) {
            place.setVisibility(false)
            placeLock.setVisibility(true)
            placeBackground.setImageResource(R.drawable.place_bg_widget_white)
        }
    }

    private fun showRankingPlaces(rankingPlaces: List<RankingPlace>, trend: RankingPlace.Trend) {
        // Percents are set on the shared items before either submit, so both orderings bind with
        // them.
        calculatePercent(rankingPlaces)
        val revertPlaces = revertRankingPlaces(rankingPlaces, trend)
        viewBinding.ratingRecyclerView.adapter = adapter
        // The commit callback runs once the reverted list is applied, so the timer starts only
        // after the starting order is in place.
        adapter.submitList(revertPlaces) { animate(rankingPlaces) }
    }

    // Moves the current user back to the neighbouring slot given by the trend,
    // so the list can then animate to the actual order.
    private fun revertRankingPlaces(rankingPlaces: List<RankingPlace>, trend: RankingPlace.Trend): MutableList<RankingPlace> {
        val mutableList = rankingPlaces.toMutableList()
        val meRankingPlace = rankingPlaces.find { it.isContextUser }
        val actualIndex = rankingPlaces.indexOf(meRankingPlace)
        val needIndex = when (trend) {
            RankingPlace.Trend.Down -> actualIndex - 1
            RankingPlace.Trend.Up -> actualIndex + 1
            else -> actualIndex
        }
        // Example: [A, Me, B] with Up gives needIndex 2 and becomes [A, B, Me]. With Down it gives
        // needIndex 0 and becomes [Me, A, B]. A missing user (index -1), or a target slot outside
        // the list, leaves the list unchanged.
        if (mutableList.size >= needIndex + 1 && needIndex >= 0 && actualIndex >= 0) {
            mutableList[actualIndex] = mutableList[needIndex]
            if (meRankingPlace != null) mutableList[needIndex] = meRankingPlace
        }
        return mutableList
    }

    /**
     * The timer fires on the io scheduler and is moved to the main thread before submitting.
     * Errors are ignored, and adding the subscription to compositeDisposable lets the next bind
     * cancel it.
     */
    fun animate(rankingPlaces: List<RankingPlace>) {
        compositeDisposable.add(
            Flowable.timer(1500, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.submitList(rankingPlaces)
                }, {})
        )
    }

    private fun calculatePercent(places: List<RankingPlace>) {
        // The first two entries get 100 and 75 whenever there are at least two. A third gets 50
        // only when the list has exactly three. A single entry, or entries past the third, are
        // left unchanged.
        if (places.size >= 2){
            places[0].percent = 100
            places[1].percent = 75
        }
        if (places.size == 3) places[2].percent = 50
    }

    private fun sendLogRatingWidget(data: Rating?, action: String) {
        // An absent place is logged as the string "null".
        val place = data?.rankingPosition?.place.toString()
        // A null trend is logged as stable, the same as Equal.
        val trend = when (data?.rankingPosition?.placeTrend) {
            RankingPlace.Trend.Down -> TREND_DOWN
            RankingPlace.Trend.Equal -> TREND_STABLE
            RankingPlace.Trend.Up -> TREND_UP
            else -> TREND_STABLE
        }
        Log.logRatingWidget(viewBinding.root.context, javaClass, place, trend, action)
    }


    companion object {
        /**
         * These strings are the action and trend values passed to the rating widget log.
         */
        const val ACTION_VIEW = "view"
        const val ACTION_CLICK = "click"

        const val TREND_UP = "up"
        const val TREND_DOWN = "down"
        const val TREND_STABLE = "noTrend"
    }

    interface ClickListener : FeedItemClickListener {
        fun onDetailsClick(view: View, data: Rating?)
    }
}
