/*
 * Feed item for children's location info; its id is recomputed from the data-class hash, so equal
 * lists give equal ids.
 */
package ru.jaltatec.app.ui.main.sections.feed.data

import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class FeedChildrenLocationWrapper(val childrenLocationInfo: List<ChildLocationInfo>) : FeedItem() {

    override fun getItemId(): Long = hashCode().toLong()

    override fun getViewType(): ViewType = ViewType.FEED_CHILDREN_LOCATION_WRAPPER
}
