package ru.jaltatec.app.ui.main.sections.communication

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.jaltatec.app.ui.main.sections.communication.chat.presenter.ChatsPresenter
import ru.jaltatec.app.ui.main.sections.communication.chat.view.ContactNotFoundItem
import ru.jaltatec.app.ui.main.sections.communication.chat.view.LoadAllContactsItem
import ru.jaltatec.app.ui.main.sections.communication.chat.view.NoContactsItem
import ru.jaltatec.chat.data.ChatInfoItem
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.data.ChatWithMessages
import ru.jaltatec.chat.db.entity.Chat
import ru.jaltatec.chat.db.entity.ChatMessage
import ru.jaltatec.chat.db.entity.Contact

/** The rows of the chats list (J29): chats, the contacts without a chat, the search and the placeholder rows. */
class ChatsListItemsTest {

    private fun chat(jid: String, name: String, lastMessageAt: Long?) = ChatWithMessages().apply {
        chat = Chat(jid, name = name, avatarBackground = null, type = "Personal")
        incoming = listOfNotNull(lastMessageAt?.let {
            ChatMessageWithAuthor(ChatMessage(id = "m$jid", from = jid, to = ME, createdDateTime = it, text = "hi"))
        })
    }

    private fun ids(items: List<ChatInfoItem>) = items.map { if (it is Contact || it is ChatWithMessages) it.id else it::class.simpleName }

    private val chats = listOf(chat("a@s", "Anna", 10), chat("b@s", "Boris", 30), chat("c@s", "Clara", null))
    private val contacts = listOf(Contact("n@s", name = "anton"), Contact("a@s", name = "Anna"), Contact("m@s", name = "Mark"))

    @Test
    fun chatsNewestFirstThenContactsWithoutChatByNameThenShowAllWhileOnlyCloseOnesAreLoaded() {
        assertEquals(listOf("b@s", "a@s", "c@s", "n@s", "m@s", "LoadAllContactsItem"),
            ids(ChatsPresenter.buildItems(chats, contacts, false, "")))
        assertEquals(listOf("b@s", "a@s", "c@s", "n@s", "m@s"), ids(ChatsPresenter.buildItems(chats, contacts, true, "")))
    }

    @Test
    fun searchKeepsMatchingChatsAndContactsAndSaysWhenNothingIsFound() {
        assertEquals(listOf("c@s", "m@s"), ids(ChatsPresenter.buildItems(chats, contacts, true, "AR")))
        assertEquals(listOf(ContactNotFoundItem::class.simpleName, LoadAllContactsItem::class.simpleName),
            ids(ChatsPresenter.buildItems(chats, contacts, false, "xyz")))
    }

    @Test
    fun noContactsRowOnlyWithoutSearch() {
        assertEquals(listOf("b@s", "a@s", "c@s", NoContactsItem::class.simpleName),
            ids(ChatsPresenter.buildItems(chats, listOf(Contact("a@s", name = "Anna")), true, "")))
        assertEquals(listOf("b@s"), ids(ChatsPresenter.buildItems(chats, emptyList(), true, "bor")))
    }

    private companion object {
        const val ME = "me@s"
    }
}
