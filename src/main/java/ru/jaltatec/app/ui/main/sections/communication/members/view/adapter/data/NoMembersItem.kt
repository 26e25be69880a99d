/*
 * Placeholder row for an empty member list.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data

class NoMembersItem : MemberItem {
    /**
     * hashCode is not overridden, so it is the identity hash and each instance gets its own id.
     */
    override val itemId: Long
        get() = hashCode().toLong()
}
