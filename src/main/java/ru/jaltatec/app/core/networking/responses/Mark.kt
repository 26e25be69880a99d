/*
 * Represents a mark that is shown as a MARK item in the feed, carries metadata for restriction
 * checks and can be serialized under the key "Mark".
 */
package ru.jaltatec.app.core.networking.responses

import java.io.Serializable
import ru.jaltatec.app.core.networking.globalModels.RestrictableDataModel
import ru.jaltatec.app.core.networking.models.MetaData
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class Mark(
        val id: Long? = null,
        val mood: String?,
        val value: String? = null,
        override val metadata: MetaData?
) : FeedItem(), Serializable, RestrictableDataModel {
    enum class Mood {
        Good,
        Average,
        Bad,
        NotSet
    }

    /**
     * Removes at most one trailing "-" and then at most one trailing "+": "4+" gives "4", "5-"
     * gives "5", and "3+-" gives "3".
     */
    val unsignedValue: String? get() = value?.removeSuffix("-")?.removeSuffix("+")

    override val serializableName: String get() {
        return SERIALIZABLE_NAME
    }

    /**
     * A null id becomes 0.
     */
    override fun getItemId(): Long {
        return id ?: 0
    }

    override fun getViewType(): ViewType {
        return ViewType.MARK
    }

    companion object {
        const val SERIALIZABLE_NAME = "Mark"
    }
}
