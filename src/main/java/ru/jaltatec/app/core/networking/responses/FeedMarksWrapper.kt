/*
 * Wraps a list of recent-mark entries and a period into one feed row drawn with the recent-marks
 * view type.
 */
package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkWrapper

data class FeedMarksWrapper(
    val recentMarkWrappers: List<FeedRecentMarkWrapper>?,
    val period: Period?
) : FeedItem() {
    /**
     * The id is derived from the content hash, so wrappers with equal lists and period share an id
     * and the id changes when their content changes.
     */
    override fun getItemId(): Long {
        return hashCode().toLong()
    }

    override fun getViewType(): ViewType {
        return ViewType.FEED_RECENT_MARKS_WRAPPER
    }

    override fun equals(other: Any?): Boolean {
        if (other is FeedMarksWrapper) {
            if (recentMarkWrappers == other.recentMarkWrappers &&
                period == other.period
            ) {
                return true
            }
        }

        return false
    }

    /**
     * Matches equals: a null field contributes 0, and the result is 31 times the list hash plus
     * the period hash.
     */
    override fun hashCode(): Int {
        var result = recentMarkWrappers?.hashCode() ?: 0
        result = 31 * result + (period?.hashCode() ?: 0)
        return result
    }

    override val serializableName: String get() {
        return "FeedMarksWrapper"
    }
}
