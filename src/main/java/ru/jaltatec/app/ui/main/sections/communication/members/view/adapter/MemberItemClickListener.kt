/*
 * Two click callbacks, each given the clicked view; contactClick also receives the Contact.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view.adapter

import android.view.View
import ru.jaltatec.chat.db.entity.Contact

interface MemberItemClickListener {
    fun showAllMembersClick(view: View)
    fun contactClick(view: View, contact: Contact)
}
