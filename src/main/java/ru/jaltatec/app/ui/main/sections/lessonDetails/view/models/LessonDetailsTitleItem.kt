/*
 * Title row that holds only titleRes.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.models

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class LessonDetailsTitleItem(val titleRes: Int) : FeedItem() {
    /**
     * Id equals titleRes, because an Int hashes to itself, so two titles with the same titleRes
     * share an id.
     */
    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.LESSON_DETAILS_TITLE
}
