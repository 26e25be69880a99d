/*
 * Row for the pro view type that carries one Int, i.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsProItem(val i: Int): FeedItem() {
    /**
     * Id equals i, because an Int hashes to itself: i = 3 gives id 3.
     */
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.LESSON_DETAILS_PRO
}
