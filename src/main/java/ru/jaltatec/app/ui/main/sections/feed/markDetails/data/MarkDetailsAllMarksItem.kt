/*
 * Mark-details feed row holding one text; equal texts give equal hashes and so equal item ids.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class MarkDetailsAllMarksItem(val text: String) : FeedItem() {

    override fun getItemId() = hashCode().toLong()

    override fun getViewType() = ViewType.MARK_DETAILS_ALL_MARKS
}
