/*
 * Shows the item's forecast text in a single text view.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import ru.jaltatec.app.databinding.ItemLessonDetailsForecastBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsForecastItem

class LessonDetailsForecastViewHolder(
    val viewBinding: ItemLessonDetailsForecastBinding
) : FeedItemHolder<LessonDetailsForecastItem>(viewBinding.root) {

    override fun applyData(data: LessonDetailsForecastItem?, paid: Boolean) = with(viewBinding) {
        // A null item or null forecast text sets the text to null.
        forecast.text = data?.forecastText
    }
}
