/*
 * Binds a RatingBySubject feed item: the subject name, a trend label with a colour and an optional
 * icon, and the user's place badge, or a lock when the position is restricted. applyData sets the
 * text and click handler first, then draws the trend and the place. There is no list or animation
 * here, so no subscriptions are held. The payload overload rebinds fully.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList

import androidx.core.content.ContextCompat

import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.networking.models.RankingPosition
import ru.jaltatec.app.core.networking.models.RatingBySubject
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.databinding.ItemRatingBySubjectBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class RatingSubjectHolder(
    val viewBinding: ItemRatingBySubjectBinding,
    private val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<RatingBySubject>(viewBinding.root) {

    override fun applyData(data: RatingBySubject?, paid: Boolean) {
        viewBinding.subjectNameTextView.text = data?.subjectModel?.name
        viewBinding.ratingBySubjectRoot.setOnClickListener {
            feedItemClickListener.feedItemClick(data as FeedItem?, viewBinding.root)
        }
        showTrend(data?.rankingPosition)
        showPlace(data?.rankingPosition)
    }

    private fun showTrend(rankingPosition: RankingPosition?) {

        val placeTrend = rankingPosition?.placeTrend

        // Up and Down get their own icon and colour; any other or missing trend gets no icon and
        // dk_default_blue.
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
            // Unlike the common card, the icon goes in the start (left) slot, and a null icon
            // clears any earlier one.
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
    }

    private fun showPlace(rankingPosition: RankingPosition?) {
        // A restricted position shows the lock; anything else, including a null position, shows
        // the numbered badge.
        if (rankingPosition?.metadata?.isRestricted == true) {
            bindFreePlace()
        } else {
            bindPaidPlace(rankingPosition)
        }
    }

    private fun bindPaidPlace(rankingPosition: RankingPosition?) {
        with(viewBinding.place) {
            setVisibility(true)

            // A place from 1 to 3 gets dk_olive text and the yellow background; any other place,
            // or a null one, gets dk_dusk and white.
            val textColorId =
                if (rankingPosition?.place in 1..3) R.color.dk_olive else R.color.dk_dusk

            with(viewBinding.place) {
                viewBinding.root.context?.let {
                    setTextColor(ContextCompat.getColor(it, textColorId))
                }
                text = rankingPosition?.place.toString()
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

    /**
     * Payloads are ignored, so every partial update redraws the whole card.
     */
    override fun applyData(data: RatingBySubject?, paid: Boolean, payloads: List<Any>) {
        applyData(data, paid)
    }
}
