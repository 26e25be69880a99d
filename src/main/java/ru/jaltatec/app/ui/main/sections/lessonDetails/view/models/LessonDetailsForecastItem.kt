/*
 * Row model holding only forecast text. Two items with equal text get the same id through the
 * data-class hash.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsForecastItem(
        val forecastText: String
) : FeedItem() {
    override fun getItemId(): Long =
        hashCode().toLong()
    override fun getViewType(): ViewType =
        ViewType.LESSON_DETAILS_FORECAST
}
