/*
 * Fieldless mark-details banner row whose equality and hash depend only on its class.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class MarkDetailsBannerItem4 : FeedItem(), IMarkDetailsBannerItem {

    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.MARK_DETAILS_BANNER_4

    /**
     * Every MarkDetailsBannerItem4 instance is equal to every other.
     */
    override fun equals(other: Any?) = other is MarkDetailsBannerItem4 && other.hashCode() == this.hashCode()

    /**
     * The same for every instance, so this row type keeps one fixed item id.
     */
    override fun hashCode() = javaClass.hashCode()
}
