/*
 * Binds one rating card in a RecyclerView feed list: a title, the user's place badge, a colored
 * trend line, a line with the number of positions moved and a nested vertical list of places.
 * applyData drives the whole bind. It passes parts of the item's rankingPosition and metadata to
 * showPlace, showTrend and showAmountPlace, then submits the places list to the holder's own
 * adapter. Card clicks are forwarded to the ClickListener together with the restriction flag.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.color
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsRating.RankingPosition
import ru.jaltatec.app.core.networking.responses.RankingPlace.Trend
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.databinding.ItemMarkDetailsRatingBinding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsRatingItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.widgetAdapterVertical.RankingPlaceVerticalWidgetAdapter

class MarkDetailsRatingViewHolder(
    val viewBinding: ItemMarkDetailsRatingBinding,
    val clickListener: ClickListener,
) :
    FeedItemHolder<MarkDetailsRatingItem>(viewBinding.root) {

    /**
     * A single adapter belongs to each holder and is kept across binds; applyData reattaches it
     * and submits the new list each time, so the nested list follows whichever item is currently
     * bound.
     */
    private var ratingAdapter = RankingPlaceVerticalWidgetAdapter()

    override fun applyData(data: MarkDetailsRatingItem?, paid: Boolean) {
        viewBinding.apply {

            ratingRecyclerView.adapter = ratingAdapter
            // Restricted content shows a generic title without the subject; otherwise the subject
            // name is formatted in, and null data or a null subject passes null as the format
            // argument.
            ratingTitleTextView.text = if (data?.subject?.contentRestricted() == true) {
                getContext().getString(
                    R.string.place_in_class_by_subject,
                )
            } else {
                getContext().getString(
                    R.string._place_in_class,
                    data?.subject?.name,
                )
            }

            // isRestricted is nullable, and only an explicit false reveals the place number, so
            // missing metadata shows the lock.
            showPlace(data?.rankingPosition, data?.metadata?.isRestricted)

            showTrend(data?.rankingPosition)

            showAmountPlace(data?.rankingPosition?.amountPlaceTrend)

            ratingAdapter.submitList(data?.places)

            ratingCard.setOnClickListener {
                // Passes the restriction flag captured at bind time, which may be null, along with
                // the clicked view.
                clickListener.onRatingClick(data?.metadata?.isRestricted, it)
            }
        }
    }

    private fun showTrend(rankingPosition: RankingPosition?) {
        val yourRatingText = viewBinding.getContext().getString(
            R.string.your_rating,
        )
        val placeTrend = rankingPosition?.placeTrend
        // A null trend, or any value not listed, gives an empty suffix, leaving the your_rating
        // text followed by a trailing space.
        val trendText = when (placeTrend) {
            Trend.Up -> viewBinding.getContext().getString(R.string.rating_is_up) + " ↑"
            Trend.Down -> viewBinding.getContext().getString(R.string.rating_is_down) + " ↓"
            Trend.Equal -> viewBinding.getContext().getString(R.string.rating_is_stable)
            else -> ""
        }

        // Equal shares the default blue with the null case; only Up and Down get their own colors.
        val trendColor = when (placeTrend) {
            Trend.Up -> R.color.dk_grass
            Trend.Down -> R.color.dk_scarlet
            else -> R.color.dk_default_blue
        }

        val rankingTrendSpannable = SpannableStringBuilder().apply {
            append(yourRatingText)
            append(" ")
            color(
                ContextCompat.getColor(viewBinding.getContext(), trendColor),
            ) {
                // Lowercased so the trend phrase continues the sentence after yourRatingText.
                append(
                    trendText.lowercase(),
                )
            }
        }
        viewBinding.statusTextView.text = rankingTrendSpannable
    }

    // Тут нужно менять вид плюрала по позициям: 1 позиция, 2 позиции, 5 позиций, 11 позиций
    private fun showAmountPlace(amountPlaceTrend: Int?) {
        // Hidden when the amount is null, zero or negative, because null is treated as 0; text is
        // still built for any non-null amount.
        viewBinding.amountTextView.setVisibility(
            (amountPlaceTrend ?: 0) > 0,
        )

        amountPlaceTrend?.let { amount ->
            val plural = viewBinding.getContext()?.resources
                ?.getQuantityString(R.plurals.by_n_position, amount, amount)
            // The number is located in the localized plural text by replacing its digits with a
            // star and splitting at the first star. If the plural reads "by 5 positions", value
            // becomes "by * positions", posToReplace is 3, textBeforePos is "by " and textAfterPos
            // is " positions".
            plural?.replace(amount.toString(), "*")?.let { value ->
                val posToReplace = value.indexOf("*")
                val textBeforePos = value.take(posToReplace)
                // Keeps everything after the star: length minus posToReplace minus 1 characters,
                // so the star itself is dropped.
                val textAfterPos = value.takeLast(value.length - posToReplace - 1)
                // Only the number is re-inserted in bold blue; the surrounding words keep the
                // view's default style.
                val positions = SpannableStringBuilder()
                    .append(textBeforePos)
                    .bold {
                        color(
                            ContextCompat.getColor(viewBinding.getContext(), R.color.dk_default_blue),
                        ) { append(amount.toString()) }
                    }
                    .append(textAfterPos)
                viewBinding.amountTextView.text = positions
            }
        }
    }

    private fun showPlace(
        rankingPosition: RankingPosition?,
        isRestricted: Boolean?,
    ) {
        if (isRestricted == false) {
            bindPlace(rankingPosition)
        } else {
            bindRestrictedPlace()
        }
    }

    private fun bindPlace(rankingPosition: RankingPosition?) {
        viewBinding.place.setVisibility(true)
        val place = rankingPosition?.place
        // Places 1 to 3 get olive text on the yellow background; any other place, or a null place,
        // gets dusk text on white.
        val colorId = if (place != null && place in 1..3) R.color.dk_olive else R.color.dk_dusk
        val backgroundId =
            if (place != null && place in 1..3) R.drawable.place_bg_widget_yellow else R.drawable.place_bg_widget_white
        viewBinding.root.context?.let { context ->
            viewBinding.place.setTextColor(
                ContextCompat.getColor(
                    context, colorId,
                ),
            )
        }
        // A null place leaves the badge empty instead of printing null.
        viewBinding.place.text = place?.toString().orEmpty()
        viewBinding.placeLock.setVisibility(false)
        viewBinding.placeBackground.setImageResource(backgroundId)
    }

    /**
     * Hides the number, shows the lock and resets the background to white. Because bindPlace sets
     * the same three views the other way, a reused holder that switches state keeps no stale
     * badge.
     */
    private fun bindRestrictedPlace() {
        viewBinding.place.setVisibility(false)
        viewBinding.placeLock.setVisibility(true)
        viewBinding.placeBackground.setImageResource(R.drawable.place_bg_widget_white)
    }

    /**
     * Adds the rating card click to FeedItemClickListener; restricted is passed unchanged from the
     * item's metadata and may be null.
     */
    interface ClickListener : FeedItemClickListener {
        fun onRatingClick(restricted: Boolean?, view: View)
    }
}
