/*
 * Binds a compact widget row for one ranking place: a progress bar colored and sized from the
 * place, and a round avatar. settingsRepository is injected in init, so loadAvatar can read the
 * selected person's initials on the first bind.
 */
package ru.jaltatec.app.ui.main.rating.view.widgetAdapter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import javax.inject.Inject

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemRankingPlaceWidgetBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp

class RankingPlaceWidgetViewHolder(val viewBinding: ItemRankingPlaceWidgetBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        @Inject lateinit var settingsRepository: SettingsRepository

    init {
        DnevnikApp.appComponent.inject(this)
    }

    fun bindTo(rankingPlace: RankingPlace, paid: Boolean) = viewBinding.run {
        // The progress weight is then set from percent, with null counting as 0: a percent of 42
        // gives weight 42f inside its LinearLayout.
        setProgressColor(rankingPlace, paid)
        (progress.layoutParams as LinearLayout.LayoutParams).weight = (rankingPlace.percent ?: 0).toFloat()
        loadAvatar(rankingPlace.imageUrl, rankingPlace.isContextUser)
    }

    private fun setProgressColor(rankingPlace: RankingPlace, paid: Boolean) = viewBinding.run {
        // The current user wins first, then places 1 to 3, then gray. Unlike the list row, paid
        // does not enter this choice, so place 2 is gold even when unpaid.
        val color = when {
            rankingPlace.isContextUser -> {
                R.color.dk_perwinkle_blue
            }
            rankingPlace.place in 1..3 -> {
                R.color.dk_light_yellow
            }
            else -> {
                R.color.dk_system_gray
            }
        }
        progress.background.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(root.context, color), PorterDuff.Mode.SRC_IN)
    }

	private fun loadAvatar(url: String?, contextUser: Boolean): Unit = viewBinding.run {
        val options = RequestOptions().circleCrop()
        // Null initials become an empty string. The letter avatar is attached as the error request
        // only on the current user's row, so other failed loads show no fallback.
        val initials = settingsRepository.getSelectedPerson()?.initials.orEmpty()
        Glide.with(root).load(url)
                .apply(options).also { request ->
                    if (contextUser) request.error(Glide.with(root).load(LetterAvatar.createAvatar(root.context, initials)).apply(options))
                }.into(animal)
    }
}
