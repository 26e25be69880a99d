/*
 * Member row that pairs a contact and its presence with an isSelfContact flag.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter.data

import ru.jaltatec.chat.data.ContactWithPresence

data class MemberItemImpl(
    val data: ContactWithPresence,
    val isSelfContact: Boolean
) : MemberItem {
    /**
     * The id comes from the contact id's hashCode widened to Long, so rows for the same contact id
     * get the same id.
     */
    override val itemId: Long
        get() = data.contact.id.hashCode().toLong()
}
