/*
 * Orders FeedTeacherLessonComment items by timeStamp descending; equal timestamps return zero, so
 * a stable sort keeps their order.
 */
package ru.jaltatec.app.ui.main.sections.feed.presenters

import ru.jaltatec.app.core.networking.wrappers.FeedTeacherLessonComment

class FeedTeacherLessonCommentTimeStampComparator : Comparator<FeedTeacherLessonComment> {
    override fun compare(a: FeedTeacherLessonComment, b: FeedTeacherLessonComment): Int {
        return compareValues(b.timeStamp, a.timeStamp)
    }
}
