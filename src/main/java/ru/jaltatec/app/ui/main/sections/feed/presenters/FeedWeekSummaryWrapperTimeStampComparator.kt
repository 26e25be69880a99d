/*
 * Orders FeedWeekSummaryWrapper items by timeStamp descending, newest first, because compareValues
 * receives the arguments as b, a.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.wrappers.FeedWeekSummaryWrapper

class FeedWeekSummaryWrapperTimeStampComparator : Comparator<FeedWeekSummaryWrapper> {
    override fun compare(a: FeedWeekSummaryWrapper, b: FeedWeekSummaryWrapper): Int {
        return compareValues(b.timeStamp, a.timeStamp)
    }
}
