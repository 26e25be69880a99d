/*
 * Holds one lesson from the schedule as a mutable, serializable feed item, with every field except
 * isEmpty optional; small helper checks turn the nullable fields into yes/no answers.
 */
package ru.jaltatec.app.core.networking.models

import java.io.Serializable
import java.util.Date

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class Lesson(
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
        // A missing id falls back to 0, so every lesson without an id reports the same item id.
        return id ?: 0
    }

    override fun getViewType(): ViewType {
        return ViewType.DAY_BOOK_SCHEDULE
    }

    fun homeWorkExists() = homework != null
    /**
     * A null list and an empty list both give false here and in hasMarks.
     */
    fun hasImportantWork() = importantWorks?.isEmpty() == false
    /**
     * Hours counts only when present and not empty; otherwise both start and end must be set.
     */
    fun hasTime() = (hours?.isEmpty == false) || (startDateTime != null && endDateTime != null)
    fun hasPlace() = place != null
    fun hasMarks() = workMarks?.isEmpty() == false
}
