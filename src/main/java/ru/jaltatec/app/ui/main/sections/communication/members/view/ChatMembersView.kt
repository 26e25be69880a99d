/*
 * The members screen's view calls: chat info (may be null), member rows, and closing together with
 * chat details.
 */
package ru.jaltatec.app.ui.main.sections.communication.members.view

import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.chat.data.ChatInfo

interface ChatMembersView : CoreView {
    fun displayChatInfo(chatInfo: ChatInfo?)
    fun showContacts(items: List<Any>)
    fun closeSelfAndChatDetailsScreen()
}
