/*
 * List item for a section title with an optional background colour, rendered with the
 * SUBJECT_DETAILS_LIST_TITLE view type.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectDetailsListTitle(val text: String?, val backgroundColor:Int?) :
    FeedItem() {

    override fun getItemId(): Long {
        // The id is the hashCode of text and colour, so equal titles get equal ids.
        return hashCode().toLong()
    }

    override fun getViewType(): ViewType {
        return ViewType.SUBJECT_DETAILS_LIST_TITLE
    }

    override val serializableName: String get() {
        return "SubjectDetailsListTitle"
    }
}
