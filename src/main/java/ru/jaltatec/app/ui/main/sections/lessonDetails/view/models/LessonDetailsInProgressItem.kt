/*
 * Row with no data for the in-progress view type; it has no fields, so its id comes from an
 * inherited hashCode.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class LessonDetailsInProgressItem : FeedItem() {
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.LESSON_DETAILS_IN_PROGRESS
}
