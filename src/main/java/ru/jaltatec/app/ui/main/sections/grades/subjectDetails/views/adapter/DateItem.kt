/*
 * Header list item carrying a date timestamp, shown by DateHolder.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DateItem(
    private val id: Long,
    val date: Long
) : FeedItem() {
    override fun getItemId(): Long {
        // The id is the data-class hashCode over id and date, so items with equal fields share an
        // id.
        return hashCode().toLong()
    }

    override fun getViewType(): ViewType {
        return ViewType.HEADER
    }
}
