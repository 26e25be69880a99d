/*
 * Draws one ranking row: a tinted progress bar sized by the place's percent, and a round avatar.
 * bindTo first tints the bar, then sets its layout weight, then starts the Glide image load. Only
 * the context user gets a letter-avatar fallback when the image fails.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.widgetAdapterVertical

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.utils.LetterAvatar
import ru.jaltatec.app.databinding.ItemRankingPlaceVerticalWidgetBinding

class RankingPlaceVerticalWidgetViewHolder(
    val viewBinding: ItemRankingPlaceVerticalWidgetBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * The bar's layout weight is its percent, or 0 when the percent is null, so its share of the
     * LinearLayout grows with the percent relative to its siblings' weights.
     */
    fun bindTo(rankingPlace: RankingPlace) = with(viewBinding) {
        setProgressColor(rankingPlace)

        (progress.layoutParams as LinearLayout.LayoutParams).weight = (rankingPlace.percent ?: 0).toFloat()

        loadAvatar(
            contextPerson = rankingPlace.contextPerson,
            url = rankingPlace.imageUrl,
            contextUser = rankingPlace.isContextUser
        )
    }

    private fun setProgressColor(rankingPlace: RankingPlace) {
        // The context-user colour wins over the top-three colour. A context user at place 2 is
        // periwinkle and another user at place 2 is yellow. A null place counts as 0 and gets
        // gray.
        val progressColor = when {
            rankingPlace.isContextUser -> R.color.dk_perwinkle_blue
            (rankingPlace.place ?: 0) in 1..3 -> R.color.dk_light_yellow
            else -> R.color.dk_light_blue_gray
        }.let { ContextCompat.getColor(viewBinding.root.context, it) }

        // SRC_IN keeps the background's shape and replaces its colour with the chosen one.
        val filter = PorterDuffColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        viewBinding.progress.background.setColorFilter(filter)
    }

    private fun loadAvatar(contextPerson: ContextPerson?, url: String?, contextUser: Boolean) {
        val glideRequestOptions = RequestOptions().circleCrop()
        // Missing initials become an empty string for the letter avatar.
        val contextPersonName = contextPerson?.initials ?: ""
        val requestBuilder: RequestBuilder<Drawable> = Glide
            .with(viewBinding.root)
            .load(url)
            .apply(glideRequestOptions)
        // Only the context user gets the letter avatar as the error image, cropped to a circle
        // like the main image.
        if (contextUser) {
            requestBuilder.error(
                Glide.with(viewBinding.root)
                    .load(LetterAvatar.createAvatar(viewBinding.root.context, contextPersonName))
                    .apply(glideRequestOptions)
            )
        }
        requestBuilder.into(viewBinding.animal)
    }
}
