/*
 * Row with no data for the no-marks view type; its id comes from an inherited hashCode.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class LessonDetailsNoMarksItem : FeedItem() {
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.LESSON_DETAILS_NO_MARKS
}
