/*
 * Row that shows a count; the count also serves as its id.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data

data class ShowAllItem(val count: Int) : MemberItem {
    /**
     * Two ShowAllItem values with the same count, for example 3, both get id 3.
     */
    override val itemId: Long = count.toLong()
}
