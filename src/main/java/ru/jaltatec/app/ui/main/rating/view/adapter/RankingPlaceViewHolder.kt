/*
 * Binds one row of the ranking list: a place badge, a progress bar sized by the percent, an
 * optional average mark with a trend arrow, a round avatar and a crown. bindTo calls the private
 * helpers in turn. Each helper sets and also resets its views, because a recycled holder may still
 * carry the previous row's tint, drawable or text color. When paid is false, the place and average
 * mark are hidden behind lock icons and the gold top-three styling and the crown are switched off.
 * settingsRepository is injected in init, before loadAvatar needs it.
 */
package ru.jaltatec.app.ui.main.rating.view.adapter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import javax.inject.Inject

import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.core.utils.TrendImageFactory
import ru.jaltatec.app.databinding.ItemRankingPlaceBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp

class RankingPlaceViewHolder(val viewBinding: ItemRankingPlaceBinding) : RatingItemViewHolder<RankingPlaceItem>(viewBinding.root) {
        @Inject
        lateinit var settingsRepository: SettingsRepository

        /**
         * Captured once at construction, before any bind recolors the view, so rows that are not
         * the current user can get back the layout's original color state list.
         */
        private val defaultAvgMarkColors = viewBinding.avgMark.textColors

    init {
        DnevnikApp.appComponent.inject(this)
    }

    override fun bindTo(item: RankingPlaceItem, paid: Boolean, showAvgMarkAndTrend: Boolean) = viewBinding.run {
        val rankingPlace = item.data
        setPlace(rankingPlace, paid)
        // Next, the progress weight is taken from percent, with null counting as 0: a percent of
        // 42 gives weight 42f, and null gives 0f.
        setProgressColor(rankingPlace, paid)

        (progress.layoutParams as LinearLayout.LayoutParams).weight = (rankingPlace.percent ?: 0).toFloat()

        if(showAvgMarkAndTrend) {
            setAvgMarkAndTrend(rankingPlace, paid)
        }

        setBackgroundColor(rankingPlace.isContextUser)
        loadAvatar(rankingPlace.imageUrl, rankingPlace.isContextUser)

        // The crown shows only for place 1 in paid mode, so place 1 unpaid has no crown.
        crown.setVisibility(rankingPlace.place == 1 && paid)
    }

    private fun setPlace(rankingPlace: RankingPlace, paid: Boolean) = viewBinding.run {
        // The current user always gets blue, even inside the top three. Gold applies to places 1
        // to 3 only when paid, so place 2 unpaid falls through to gray.
        val colorPosition = when {
            rankingPlace.isContextUser -> {
                R.color.dk_perwinkle_blue
            }
            rankingPlace.place in 1..3 && paid -> {
                R.color.dk_light_yellow
            }

            else -> {
                R.color.dk_system_gray
            }
        }
        position.background.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(root.context, colorPosition), PorterDuff.Mode.SRC_IN)


        // The text color follows the same three cases as the badge, and the lock icon is tinted
        // with it.
        val textColorPlace = when {
            rankingPlace.isContextUser -> {
                R.color.dk_white_const
            }
            rankingPlace.place in 1..3 && paid -> {
                R.color.dk_olive
            }

            else -> {
                R.color.dk_wild_gray
            }
        }

        place.setTextColor(ContextCompat.getColor(root.context, textColorPlace))
        placeLock.drawable.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(root.context, textColorPlace),
            PorterDuff.Mode.SRC_IN
        )
        // Unpaid rows show an empty place with the lock icon in its stead.
        place.text = if (paid) rankingPlace.place.toString() else ""
        placeLock.setVisibility(!paid)
    }

    private fun setProgressColor(rankingPlace: RankingPlace, paid: Boolean) = viewBinding.run {
        val color = when {
            rankingPlace.isContextUser -> {
                R.color.dk_perwinkle_blue
            }
            rankingPlace.place in 1..3 && paid -> {
                R.color.dk_light_yellow
            }

            else -> {
                R.color.dk_system_gray
            }
        }
        progress.background.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(root.context, color), PorterDuff.Mode.SRC_IN)
    }

    private fun setAvgMarkAndTrend(rankingPlace: RankingPlace, paid: Boolean) = viewBinding.run {
        avgMark.setVisibility(true)

        // Only the current user's row gets a trend drawable: Up maps to true, Down to false and
        // any other value to null for TrendImageFactory. Other rows clear the drawable so that a
        // recycled holder loses its arrow.
        if (rankingPlace.isContextUser) {
            val trend = when (rankingPlace.trend) {
                RankingPlace.Trend.Up -> {
                    true
                }
                RankingPlace.Trend.Down -> {
                    false
                }
                else -> {
                    null
                }
            }
            avgMark.setCompoundDrawablesWithIntrinsicBounds(null, null, TrendImageFactory.getTrend(root.context, trend), null)
        } else {
            avgMark.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        avgMark.text = if (paid) rankingPlace.averageMark else ""
        avgLock.setVisibility(!paid)

        // The fixed text color for the current user is undone on other rows by the saved
        // defaultAvgMarkColors.
        if (rankingPlace.isContextUser) {
            avgMark.setTextColor(ContextCompat.getColor(root.context, R.color.dk_text_colour))
        } else {
            avgMark.setTextColor(defaultAvgMarkColors)
        }
    }

    private fun loadAvatar(url: String?, contextUser: Boolean): Unit = viewBinding.run {
        val options = RequestOptions().circleCrop()
        // The initials come from the selected person, or an empty string when none is selected.
        // Only the current user's request gets the letter avatar as its error fallback; other rows
        // have no fallback image.
        val initials = settingsRepository.getSelectedPerson()?.initials.orEmpty()
        Glide.with(root).load(url)
                .apply(options).also { request ->
                    if (contextUser) request.error(Glide.with(root).load(LetterAvatar.createAvatar(root.context, initials)).apply(options))
                }.into(animal)
    }

    /**
     * Other rows clear the filter, since a recycled holder may still carry the light blue tint.
     */
    private fun setBackgroundColor(isCurrentUser: Boolean) = viewBinding.root.run {
        if (isCurrentUser) {
            background.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.dk_Light_blue), PorterDuff.Mode.SRC_IN)
        } else {
            background.clearColorFilter()
        }
    }

}
