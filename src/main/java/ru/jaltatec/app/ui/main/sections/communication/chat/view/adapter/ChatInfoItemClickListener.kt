/*
 * Receives row clicks from the chat list: a chat, a contact, or the load-all-contacts row, each
 * with the clicked view.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view.adapter

import android.view.View
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.db.entity.Contact

interface ChatInfoItemClickListener {
    fun chatClick(view: View, chat: ChatWithMessages)
    fun contactClick(view: View, contact: Contact)
    fun onLoadAllContactsClick(view: View)
}
