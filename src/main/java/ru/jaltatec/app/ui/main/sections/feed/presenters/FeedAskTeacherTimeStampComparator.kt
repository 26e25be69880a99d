/*
 * Orders FeedAskTeacher items by timeStamp descending, newest first, because b is compared before
 * a.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.models.FeedAskTeacher

class FeedAskTeacherTimeStampComparator : Comparator<FeedAskTeacher> {
    override fun compare(a: FeedAskTeacher, b: FeedAskTeacher): Int {
        return compareValues(b.timeStamp, a.timeStamp)
    }
}
