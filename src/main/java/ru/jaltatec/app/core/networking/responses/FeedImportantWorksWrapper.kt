package ru.jaltatec.app.core.networking.responses

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

/**
 * Content of an ImportantWork feed element: the works shown together in one row.
 */
data class FeedImportantWorksWrapper(
    val works: List<ImportantWork>? = null
) : FeedItem() {

    override fun getViewType(): ViewType = ViewType.FEED_IMPORTANT_WORKS_WRAPPER

    override fun getItemId(): Long = hashCode().toLong()
}
