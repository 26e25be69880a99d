/*
 * Describes one daybook schedule lesson as a serializable feed item whose fields are all optional,
 * with checks the view can use for homework, important works, time, place and marks.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable
import java.util.Date

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class DaybookLesson(
    var id: Long? = null,
    var number: Int? = null,
    var place: String? = null,

    var startDateTime: Date? = null,
    var endDateTime: Date? = null,
    var hours: Hours? = null,

    var date: Long? = null,

    var isCanceled: Boolean? = null,
    var comment: LessonComment? = null,
    var theme: String? = null,
    var subject: Subject? = null,
    var importantWorks: List<String>? = null,
    var homework: HomeWork? = null,
    var hasAttachment: Boolean? = null,

    var workMarks: List<WorkMark>? = null,
    var isEmpty: Boolean = false
) : FeedItem(), Serializable {

    override fun getItemId(): Long {
        // A missing id falls back to 0, so every lesson without an id shares the same item id.
        return this.id ?: 0L
    }

    override fun getViewType(): ViewType {
        return ViewType.DAY_BOOK_SCHEDULE
    }

    fun homeWorkExists(): Boolean {
        return homework != null
    }

    fun hasImportantWork(): Boolean {
        return importantWorks?.isNotEmpty() ?: false
    }

    /**
     * Both bounds are strict and a missing bound counts as 0: with start 1000 and end 2000, time
     * 1500 gives true, but 2000 gives false, and a missing end gives false for any positive time.
     */
    fun proceedsAtTime(time: Long): Boolean {
        if (startDateTime == null && endDateTime == null) return false

        if (startDateTime?.time ?: 0 < time && endDateTime?.time ?: 0  > time) return true
        return false

    }

    fun hasTime(): Boolean {
        // Null hours does not count; the lesson needs hours whose isEmpty is false, or both start
        // and end dates.
        if (hours?.isEmpty == false || (startDateTime != null && endDateTime != null)) return true

        return false

    }

    fun hasPlace(): Boolean {
        if (place != null) return true

        return false
    }

    fun hasMarks(): Boolean {
        // A null mark list is treated as empty, so it yields false.
        return !(workMarks?.isEmpty() ?: true)
    }

}
