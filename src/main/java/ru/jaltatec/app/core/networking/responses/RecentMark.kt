/*
 * Holds one recently set mark for the feed, with its lesson, subject and one or more Mark entries.
 * The helper members derive display and sorting values from the marks list on each access. When
 * marks is null, these helpers return null, or 0 for the item id.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.networking.models.Lesson
import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class RecentMark(
    val id: Long? = null,
    val date: Long? = null,
    val lesson: Lesson? = null,
    val subject: Subject? = null,
    val markType: String? = null,
    val markTypeText: String? = null,
    val shortMarkTypeText: String? = null,
    val criteriaMarkType: String? = null,
    var isNew: Boolean? = null,
    val isFinal: Boolean = false,
    val isImportant: Boolean = false,
    val marks: List<Mark>? = null,
    val isTrendUp: Boolean? = null,
    val categories: List<Category>?,
    val indicator: Indicator? = null,
    val elapsedSetMarkTime: String? = null,
    val firstLineText: String? = null,
    val secondLineText: String? = null,
    override val metadata: MetaData?
) : FeedItem(), Serializable, RestrictableDataModel {

    val isDoubleMark get() = marks != null && marks.size == 2

    /**
     * markType is a plain string, so this matches only the exact text "LogEntry".
     */
    val isLogEntryMark get() = markType == MarkType.LogEntry.name

    /**
     * Equal mark lists give equal ids, and a null list gives 0.
     */
    override fun getItemId(): Long = marks?.hashCode()?.toLong() ?: 0

    override fun getViewType(): ViewType = ViewType.RECENT_MARK

    override val serializableName: String get() {
        return SERIALIZABLE_NAME
    }

    /**
     * For example, mark values 4 and 5 give "4/5".
     */
    val value get() = marks?.map { it.value }?.joinToString("/")

    fun getMarkById(id: Long?) = marks?.firstOrNull { it.id == id }

    fun getFirstMark() = marks?.firstOrNull()

    // Falls back to the first mark when a value is not numeric
    fun getWorstMark(): Mark? {
        return try {
            // A null unsignedValue counts as Int.MAX_VALUE, so it is chosen only if every value is
            // null; for example, "3", "5" and null pick the "3" mark.
            return marks?.minByOrNull { (it.unsignedValue ?: Int.MAX_VALUE.toString()).toInt() }
        } catch (e: Exception) {
            marks?.getOrNull(0)
        }
    }

    enum class MarkType {
        LogEntry,
        Mark,
        CriteriaMark
    }

    enum class Indicator {
        Up,
        Down,
        NotSet
    }

    fun hasIndicator(): Boolean = indicator != null

    companion object {
        const val SERIALIZABLE_NAME = "RecentMark"
    }

}
