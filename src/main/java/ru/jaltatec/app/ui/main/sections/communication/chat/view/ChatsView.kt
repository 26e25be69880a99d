/*
 * Contract a chat list screen implements, so its presenter can log, show chats and contacts, open
 * chat details, and reflect messenger availability and connection state.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.view

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatInfoItem
import ru.jaltatec.chat.main.v2.ConnectionState

interface ChatsView : CoreView {
    fun logChatsInfo(msg: String)
    fun showChatsAndContacts(data: ArrayList<ChatInfoItem>, contactsForCreateChat: List<String>)
    fun showChatDetails(chatInfo: ChatInfo)
    fun displayMessengerDisabledView(visible: Boolean)
    fun displayConnectionState(state: ConnectionState)
}
