/*
 * Empty-grades feed placeholder with text and image resources; equal resource pairs get the same
 * item id.
 */
package ru.jaltatec.app.ui.main.sections.grades.data

import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem

data class EmptyGradesListItem(
    val textResource: Int,
    val imageResource: Int
) : FeedItem() {
    override fun getItemId(): Long = hashCode().toLong()
    override fun getViewType(): ViewType = ViewType.EMPTY_GRADES_LIST
}
