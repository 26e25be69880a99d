/*
 * Sorts FeedClubInvitation items newest first: the arguments are swapped, so a timeStamp of 9
 * comes before 5.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.wrappers.FeedClubInvitation

class FeedClubInvitationTimeStampComparator : Comparator<FeedClubInvitation> {
    override fun compare(a: FeedClubInvitation, b: FeedClubInvitation): Int {
        return compareValues(b.timeStamp, a.timeStamp)
    }
}
