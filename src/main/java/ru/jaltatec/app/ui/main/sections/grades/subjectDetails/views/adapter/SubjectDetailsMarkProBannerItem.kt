/*
 * A data-free list item that selects the pro banner view type and uses its hash code as its item
 * id.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

class SubjectDetailsMarkProBannerItem : FeedItem() {

    override fun getViewType(): ViewType = ViewType.SUBJECT_DETAILS_MARK_PRO_BANNER

    override fun getItemId(): Long = this.hashCode().toLong()
}
