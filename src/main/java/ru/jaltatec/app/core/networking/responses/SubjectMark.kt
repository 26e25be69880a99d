/*
 * Models one mark entry in the feed: a lesson, a mark type with its text, and a list of Mark
 * values. It gives the feed an item id and a fixed view type, formats the mark values for display
 * and picks the lowest one. It also supplies a fixed serialization name.
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable

import ru.jaltatec.app.core.networking.models.Lesson
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class SubjectMark(
    val id: Long? = null,
    var markType: String? = null,
    var date: Long? = null,
    var markTypeText: String? = null,
    var isNew: Boolean? = false,
    var lesson: Lesson? = null,
    var marks: List<Mark>? = null,
) : FeedItem(),
    Serializable {

    override fun getItemId(): Long {
        // When id is null the item id is 0, so every entry without an id shares the same item id.
        return id ?: 0
    }

    override fun getViewType(): ViewType {
        return ViewType.RECENT_MARK
    }

    fun getMarkValue(): String {
        // Drops null values and joins the rest with "/", so values "5", null and "4" give "5/4". A
        // null list gives an empty string.
        return marks?.mapNotNull { it.value }?.joinToString(separator = "/") ?: ""
    }

    fun getWorstMark(): Mark? {
        return try {
            // A mark with a null unsignedValue counts as Int.MAX_VALUE, so any mark that has a
            // number wins over it.
            marks?.minByOrNull { it.unsignedValue?.toInt() ?: Int.MAX_VALUE }
        } catch (e: Exception) {
            // If picking the lowest mark throws, the first mark is returned instead, or null when
            // the list is null or empty.
            marks?.getOrNull(0)
        }
    }

    companion object {
        const val SERIALIZABLE_NAME = "SubjectMark"
    }

    override val serializableName: String get() {
        return SERIALIZABLE_NAME
    }
}
