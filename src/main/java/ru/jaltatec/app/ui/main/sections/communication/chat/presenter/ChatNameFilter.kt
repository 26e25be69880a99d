/*
 * Keeps every chat when the term is null or empty; otherwise keeps only chats whose name contains
 * the term, ignoring case.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.presenter

import ru.jaltatec.chat.data.ChatWithMessages

internal class ChatNameFilter(private val term: String?) : (ChatWithMessages) -> Boolean {
    override fun invoke(chat: ChatWithMessages): Boolean =
        term.isNullOrEmpty() || chat.chat.name?.contains(term, true) == true
}
