/*
 * Binds one subject row of the rating top: its name, place, average mark with a trend arrow, a
 * crown for first place, and a click target. bindTo is the entry point and calls setPlace and
 * setAvgMarkAndTrend on the same binding. The paid flag hides the place and the mark behind lock
 * icons. Clicks are passed to the adapter's listener together with the row's root view.
 */
package ru.jaltatec.app.ui.main.rating.subjectsTop

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.RatingSubjectItem
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.TrendImageFactory
import ru.jaltatec.app.databinding.ItemRatingSubjectBinding

class RatingSubjectViewHolder(
    val viewBinding: ItemRatingSubjectBinding,
    val clickListener: RatingSubjectsAdapter.ClickListener
) : RecyclerView.ViewHolder(viewBinding.root) {

    fun bindTo(subjectItem: RatingSubjectItem, paid: Boolean) {
        with(viewBinding) {
            subjectName.text = subjectItem.subject?.name

            setPlace(subjectItem, paid)
            setAvgMarkAndTrend(subjectItem, paid)

            // Only place 1 shows the crown, whether or not the user has paid.
            crown.setVisibility(subjectItem.place == 1)

            // Sets a new listener on every bind so that a recycled holder reports its current
            // item, not the one it showed before.
            openSubjectImageView.setOnClickListener {
                clickListener.onSubjectClicked(subjectItem, root)
            }
        }
    }

    private fun setPlace(subjectItem: RatingSubjectItem, paid: Boolean) {
        with(viewBinding) {
            // Tints the place badge's background drawable with SRC_IN, so the color takes the
            // drawable's shape; the tint is the same on every bind.
            position.background.colorFilter = PorterDuffColorFilter(
                ContextCompat.getColor(root.context, R.color.dk_perwinkle_blue),
                PorterDuff.Mode.SRC_IN
            )
            // Unpaid rows get empty text rather than the number, and placeLock shows in its place.
            place.text = if (paid) subjectItem.place.toString() else ""
            placeLock.setVisibility(!paid)
        }
    }

    private fun setAvgMarkAndTrend(subjectItem: RatingSubjectItem, paid: Boolean) {
        with(viewBinding) {
            // Maps the trend to true for up, false for down, and null for any other value, which
            // then goes to TrendImageFactory.
            val isTrendUp = when (subjectItem.trend) {
                RankingPlace.Trend.Up -> true
                RankingPlace.Trend.Down -> false
                else -> null
            }

            // Puts the trend drawable at the end of avgMark, and it shows even when the mark
            // itself is hidden for unpaid users.
            avgMark.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                TrendImageFactory.getTrend(root.context, isTrendUp),
                null
            )
            avgMark.text = if (paid) subjectItem.averageMark else ""
            avgLock.setVisibility(!paid)
        }
    }
}
