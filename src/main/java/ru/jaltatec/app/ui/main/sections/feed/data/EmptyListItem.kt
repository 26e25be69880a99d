/*
 * Feed placeholder for an empty list, carrying a text resource, an optional image resource and a
 * timestamp; equality and hashing use all three.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class EmptyListItem(
    val textResource: Int,
    val imageResource: Int? = null,
    val timestamp: Long = 0
) : FeedItem() {

    /**
     * Cached once at construction from the hash below; for example, text 5, no image and timestamp
     * 0 gives (5*31+0)*31+0 = 4805.
     */
    private val itemId = hashCode().toLong()

    private val viewType = ViewType.EMPTY_LIST

    override fun getItemId(): Long = itemId

    override fun getViewType(): ViewType = viewType

    override fun equals(other: Any?): Boolean {
        return other is EmptyListItem && other.textResource == textResource &&
            other.imageResource == imageResource && other.timestamp == timestamp
    }

    override fun hashCode(): Int {
        var result = textResource
        result = 31 * result + (imageResource ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }
}
