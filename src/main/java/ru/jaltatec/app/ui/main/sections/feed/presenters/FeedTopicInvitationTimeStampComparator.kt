/*
 * Sorts FeedTopicInvitation items newest first; for timestamps 3, 7 and 5 the sorted order is 7,
 * 5, 3.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.wrappers.FeedTopicInvitation

class FeedTopicInvitationTimeStampComparator : Comparator<FeedTopicInvitation> {
    override fun compare(a: FeedTopicInvitation, b: FeedTopicInvitation): Int {
        return compareValues(b.timeStamp, a.timeStamp)
    }
}
