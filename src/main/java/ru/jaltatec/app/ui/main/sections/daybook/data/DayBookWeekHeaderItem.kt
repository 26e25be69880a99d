/*
 * Wraps a Week as a feed item drawn with the weekly day book week header layout.
 */
package ru.jaltatec.app.ui.main.sections.daybook.data

import ru.jaltatec.app.core.networking.models.Week
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DayBookWeekHeaderItem (
    val week: Week
) : FeedItem() {
    /**
     * The week id's hashCode widened to Long, so the id stays stable while the week id is
     * unchanged.
     */
    override fun getItemId(): Long = week.id.hashCode().toLong()
    override fun getViewType(): ViewType = ViewType.WEEKLY_DAY_BOOK_WEEK_HEADER
}
